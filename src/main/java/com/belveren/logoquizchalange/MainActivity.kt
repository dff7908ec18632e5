/*
 * Runs a logo quiz. Words and logo ids come from resource arrays, and each logo is read as Base64
 * text from SQLite and shown under a random overlay picture. The screen has one answer block per
 * character and a 12-key letter keyboard. State lives in view tags: a block's tag is its letter,
 * "" when empty, or "@" for a space, and a key's tag is its letter, or "" once used. A key press
 * fills the first empty block, and a full board is checked. A match chains zoom animations across
 * the blocks, and the last one triggers rewardAndNext, which saves progress, pays coins and calls
 * advanceLevel. Coins and level are kept in preferences under "CB" and "LEVELNUM".
 */
package com.belveren.logoquizchalange

import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Acts as click listener for the action buttons, answer blocks and logo; animation listener for
 * the zoom chain; and GameActionListener for exit-dialog and ad callbacks.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener,
    Animation.AnimationListener, GameActionListener {

    // UI Components
    private lateinit var flImage: FrameLayout
    private lateinit var ivImage: ImageView
    private lateinit var ivImageHide: ImageView
    private lateinit var llFills: LinearLayout
    private lateinit var llKeyboard: LinearLayout
    private lateinit var llAds: LinearLayout
    private lateinit var tvLevel: TextView
    private lateinit var tvCoins: TextView
    private lateinit var tvCategory: TextView
    private lateinit var ivSkip: ImageView
    private lateinit var ivSpeak: ImageView
    private lateinit var ivHint: ImageView
    private lateinit var ivSpin: ImageView
    // Answer blocks, one per character of the current word
    private lateinit var ivBlocks: Array<ImageView?>
    // Keyboard keys (12 letter images)
    private val keyButtons = arrayOfNulls<ImageView>(12)

    // Data
    private lateinit var strWordsArr: Array<String>
    /**
     * Parallel to strWordsArr: entry levelIndex - 1 is the aid that loadLogoBitmap looks up for
     * that level's word.
     */
    private lateinit var imagesArr: IntArray
    private val blockLetters = arrayOfNulls<String>(12)
    /**
     * Upper-cased answer of the current level with spaces kept. Set in loadLevel and read by every
     * game-logic method.
     */
    private lateinit var strCurrWord: String

    // State
    private var coins = 0
    /**
     * Level number counted from 1 while playing, so arrays are indexed with levelIndex - 1.
     */
    private var levelIndex = 0
    /**
     * Counted in checkAnswer and zeroed in resetRoundState at each new level.
     */
    private var wrongAttempts = 0
    /**
     * Set once the answer matches, so onClick ignores block and button taps during the win
     * animation. Keys have their own listener and do not read it. Cleared in resetRoundState.
     */
    private var answerLocked = false

    // Layout dimensions
    private var blockSize = 0
    private var screenWidth = 0
    private var imageSize = 0
    /**
     * Matched in onActivityResult to recognise the spin wheel's reply.
     */
    private var spinRequestCode = 111

    // Services
    private lateinit var sp: SoundPlayer
    private lateinit var dlgClose: ExitDialog
    private lateinit var appObject: MainTTSApplication
    private var adBanner: BannerAd? = null
    private val letterHelper = LetterKeyMapper()

    // Animations
    private lateinit var aniBounce: Animation
    /**
     * One Animation per block position, so onAnimationEnd can tell by object identity which block
     * finished and start the next.
     */
    private val zoomAnimations = arrayOfNulls<Animation>(12)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Requires the app's Application object to be a MainTTSApplication; it supplies prefs, the
        // database, ads and speech.
        appObject = applicationContext as MainTTSApplication
        screenWidth = resources.displayMetrics.widthPixels
        // First run starts with 100 coins. LEVELNUM holds the number (from 1) of the last finished
        // or skipped level, so advanceLevel moves one past it.
        coins = appObject.getPrefs().getInt("CB", 100)
        levelIndex = appObject.getPrefs().getInt("LEVELNUM", 0)

        // Bind Views
        llAds = findViewById(R.id.ll_ads)
        llKeyboard = findViewById(R.id.ll_keyboard)
        flImage = findViewById(R.id.fl_image)
        llFills = findViewById(R.id.ll_fills)
        ivImage = findViewById(R.id.iv_image)
        ivImageHide = findViewById(R.id.iv_image_hide)
        tvLevel = findViewById(R.id.tv_level)
        tvCoins = findViewById(R.id.tv_coins)
        ivSkip = findViewById(R.id.iv_skip)
        ivSpeak = findViewById(R.id.iv_speak)
        ivHint = findViewById(R.id.iv_hint)
        ivSpin = findViewById(R.id.iv_spin)
        tvCategory = findViewById(R.id.tv_category)

        // Listeners
        ivSkip.setOnClickListener(this)
        ivSpeak.setOnClickListener(this)
        ivHint.setOnClickListener(this)
        ivSpin.setOnClickListener(this)
        ivImage.setOnClickListener(this)

        tvCoins.text = coins.toString()

        // Ads setup
        appObject.getAdManager()?.setGameListener(this)
        dlgClose = ExitDialog(this, this)
        if (appObject.isAdsEnabled()) dlgClose.loadAd()

        if (appObject.isAdsEnabled()) {
            adBanner = BannerAd(this, false)
            llAds.addView(adBanner!!.getView())
        }

        // Load data
        strWordsArr = resources.getStringArray(R.array.names_type)
        imagesArr = resources.getIntArray(R.array.logo_id)
        tvCategory.text = getString(R.string.strTitle)

        // Delayed init (post to UI thread)
        Handler(Looper.getMainLooper()).postDelayed({
            // Posted 100 ms later so flImage, llKeyboard and llFills have been laid out and report
            // real sizes. Order matters: buildKeyboard sets blockSize and creates the keys before
            // advanceLevel builds the blocks and fills the keys.
            sp = SoundPlayer(this)
            setupImageAndAnimations()
            buildKeyboard()
            advanceLevel()
        }, 100)
    }

// ========================================================================
// UI Setup
// ========================================================================

    /** Initialize game image area and animations */
    private fun setupImageAndAnimations() {
        val w = flImage.width
        val h = flImage.height
        // Square side is 85% of the smaller frame dimension; e.g. a 400x300 frame gives (300 *
        // 0.85) = 255 px.
        imageSize = if (w > h) (h * 0.85).toInt() else (w * 0.85).toInt()

        flImage.setBackgroundColor(Color.parseColor("#FFFFFF"))
        flImage.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)

        aniBounce = AnimationUtils.loadAnimation(applicationContext, R.anim.bounce)

        // Every zoom animation reports to this activity, which drives the block-to-block chain in
        // onAnimationEnd.
        for (i in 0 until 12) {
            zoomAnimations[i] = AnimationUtils.loadAnimation(this, R.anim.zoomin)
            zoomAnimations[i]?.setAnimationListener(this)
        }
    }

    /** Build the answer blocks (dynamic count based on word length) */
    private fun buildAnswerBlocks() {
        // Drops the previous level's blocks before new ones are added.
        llFills.removeAllViews()
        ivBlocks = arrayOfNulls(strCurrWord.length)
        val blockIds = intArrayOf(
            R.id.iv_block1, R.id.iv_block2, R.id.iv_block3, R.id.iv_block4,
            R.id.iv_block5, R.id.iv_block6, R.id.iv_block7, R.id.iv_block8,
            R.id.iv_block9, R.id.iv_block10, R.id.iv_block11, R.id.iv_block12
        )

        for (i in strCurrWord.indices) {
            val block = ImageView(this)
            ivBlocks[i] = block
            // Words may hold at most 12 characters, the size of blockIds; onClick maps these ids
            // back to block indices.
            block.id = blockIds[i]
            block.tag = ""
            if (strCurrWord[i] != ' ') {
                block.setOnClickListener(this)
                block.setBackgroundResource(R.drawable.keyboard_blankfill)
            } else {
                // A space gets no listener and no background, and its "@" tag makes
                // findEmptyBlockIndex skip it and currentAnswerText turn it back into a space.
                block.tag = "@"
            }
            block.scaleType = ImageView.ScaleType.FIT_CENTER
            block.layoutParams = LinearLayout.LayoutParams(blockSize, blockSize)
            llFills.addView(block)
        }
    }

    /** Build the 12-key letter keyboard */
    private fun buildKeyboard() {
        // Key side starts at screenWidth / 6.5, e.g. 1080 px gives 166. It is capped at half the
        // keyboard height, e.g. a 300 px keyboard gives 150, so two rows fit.
        val keyMargin = (screenWidth / 6.5).toInt()
        var keySize = keyMargin

        val halfHeight = llKeyboard.height / 2
        // Twelve blocks fit across llFills whatever the word length.
        blockSize = llFills.width / 12

        if (llKeyboard.height / 2 < keyMargin) keySize = llKeyboard.height / 2

        // Row 1 (keys 0-5)
        val row1 = LinearLayout(this)
        row1.layoutParams = LinearLayout.LayoutParams(screenWidth, halfHeight)
        // Row 1 hugs the bottom and row 2 the top, so the two rows meet in the middle of the
        // keyboard.
        row1.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        llKeyboard.addView(row1)

        // Row 2 (keys 6-11)
        val row2 = LinearLayout(this)
        row2.layoutParams = LinearLayout.LayoutParams(screenWidth, halfHeight)
        row2.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        llKeyboard.addView(row2)

        val keyIds = intArrayOf(
            R.id.iv_key1, R.id.iv_key2, R.id.iv_key3, R.id.iv_key4,
            R.id.iv_key5, R.id.iv_key6, R.id.iv_key7, R.id.iv_key8,
            R.id.iv_key9, R.id.iv_key10, R.id.iv_key11, R.id.iv_key12
        )

        for (i in 0..11) {
            val key = ImageView(this)
            keyButtons[i] = key
            key.id = keyIds[i]
            key.layoutParams = LinearLayout.LayoutParams(keySize, keySize)
            key.scaleType = ImageView.ScaleType.FIT_CENTER
            // Used keys have tag "" and ignore taps. Others go straight to onKeyPressed, bypassing
            // onClick and its answerLocked check.
            key.setOnClickListener { v ->
                val letter = v.tag.toString()
                if (letter != "") onKeyPressed(v)
            }
            if (i < 6) row1.addView(key) else row2.addView(key)
        }
    }

// ========================================================================
// Level Loading
// ========================================================================

    /** Advance to next level or show completion */
    private fun advanceLevel() {
        // Clears round state, then moves one level on. Past the last word, e.g. 50 words and
        // levelIndex going from 50 to 51, it shows the completion dialog instead of loading.
        resetRoundState()
        levelIndex++
        if (levelIndex > strWordsArr.size) {
            showCompletionDialog()
            return
        }
        loadLevel()
    }

    /** Load the current level (image, keyboard, answer blocks) */
    private fun loadLevel() {
        // Upper-casing makes the answer match the letter keys, and the comparison in checkAnswer
        // ignores case anyway.
        strCurrWord = strWordsArr[levelIndex - 1].uppercase()
        tvLevel.text = "Lvl: ${levelIndex}/${strWordsArr.size}"

        val bmp = loadLogoBitmap(imagesArr[levelIndex - 1])
        ivImage.setImageBitmap(bmp)

        val hideImgIdx = LetterKeyMapper.randomInRange(0, 7)
        ivImageHide.setImageResource(getHideImage(hideImgIdx))

        // Keys are filled before the blocks are rebuilt; both read only strCurrWord, and the
        // blocks start empty.
        shuffleKeyLetters()
        buildAnswerBlocks()
    }

    /** Load logo image from database by logo id */
    private fun loadLogoBitmap(index: Int): Bitmap? {
        // Returns null when no row matches, the bytes are not a decodable image, or SQLite throws.
        // With several rows, the last one decoded wins.
        var img: Bitmap? = null
        try {
            val db = appObject.myDbHelper.writableDatabase
            val c = db.rawQuery("select img from tbl_logos where aid  = ${index}", null)
            if (c.moveToFirst()) {
                do {
                    val text = c.getString(c.getColumnIndex("img"))
                    // The img column holds Base64 text, decoded to raw image bytes before
                    // BitmapFactory turns them into a Bitmap.
                    val imageAsBytes = Base64.decode(text, Base64.DEFAULT)
                    img = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: SQLiteException) {
            Log.e(MainActivity::class.java.simpleName, "Could not create or Open the database")
        }
        return img
    }

    /** Fill keyboard with shuffled letters + random distractors */
    private fun shuffleKeyLetters() {
        // Collects the word's non-space letters with duplicates, e.g. "APPLE" gives A, P, P, L, E.
        // The word must have at most 12 of them, since each goes on one of the 12 keys.
        val letters = ArrayList<Char>()
        for (i in 0 until strCurrWord.length)
            if (strCurrWord[i] != ' ') letters.add(strCurrWord[i])

        // Fill up to 12 keys with random letters
        while (letters.size < 12) {
            // Tops the list up to 12 with random characters not already present; e.g. "APPLE"
            // needs 7 distinct fillers.
            val rand = LetterKeyMapper.randomInRange(65, 92).toChar()
            if (!letters.contains(rand)) letters.add(rand)
        }
        // Shuffling hides the answer's letter order on the keyboard.
        letters.shuffle()

        for (i in letters.indices) {
            keyButtons[i]!!.setImageResource(letterHelper.getKeyDrawable(letters[i]))
            // The tag is stored as a Char and read back through toString. setVisibility restores
            // keys that useHint hid last round.
            keyButtons[i]!!.tag = letters[i]
            keyButtons[i]!!.setVisibility(View.VISIBLE)
        }
    }

// ========================================================================
// Game Logic
// ========================================================================

    /** Compare the filled blocks with the answer */
    private fun checkAnswer() {
        // Compares the assembled blocks with the word, ignoring case.
        val answer = currentAnswerText()
        if (strCurrWord.equals(answer, true)) {
            ivImageHide.setVisibility(View.INVISIBLE)
            answerLocked = true
            sp.playWinSound()
            // On a match, the zoom chain starts at block 0, and its end leads to the reward
            // through onAnimationEnd.
            ivBlocks[0]!!.startAnimation(zoomAnimations[0])
        } else {
            sp.playWrongSound()
            wrongAttempts++
        }
    }

    /** Read current block contents into a string */
    private fun currentAnswerText(): String {
        var answer = ""
        for (block in ivBlocks) {
            // "@" turns back into a space so multi-word answers compare equal. Empty blocks add
            // nothing, and the trim strips edge spaces.
            answer += block!!.tag.toString().replace("@", " ", false)
        }
        return answer.trim { it <= ' ' }
    }

    /** Give a hint - fill one correct letter */
    private fun useHint() {
        // If the placed letters are not the start of the word, e.g. "AL" against "APPLE" (prefix
        // "AP"), the keyboard and blocks are rebuilt before the hint is given.
        val currentText = currentAnswerText()
        // Rebuild if the filled letters are not a prefix of the word
        if (currentText.isNotEmpty()) {
            val prefix = strCurrWord.substring(0, currentText.length)
            if (prefix != currentText) {
                shuffleKeyLetters()
                buildAnswerBlocks()
            }
        }

        // Remove keys that are not in the answer
        for (key in keyButtons) {
            val tag = key!!.tag.toString().trim { it <= ' ' }
            if (tag.isNotEmpty()) {
                val letter = tag.substring(0, 1)
                if (!strCurrWord.contains(letter, false))
                    key.setVisibility(View.INVISIBLE)
            }
        }

        // Auto-place one correct letter
        val emptyIdx = findEmptyBlockIndex()
        if (emptyIdx != 99) {
            // Block indices line up with word characters, spaces included, so the empty block's
            // index names its correct letter.
            val correctLetter = strCurrWord[emptyIdx]
            ivBlocks[emptyIdx]!!.setImageResource(
                letterHelper.getKeyDrawable(correctLetter)
            )
            ivBlocks[emptyIdx]!!.tag = correctLetter.toString()

            // Remove that letter from keyboard
            for (key in keyButtons) {
                val tag = key!!.tag.toString().trim { it <= ' ' }
                if (tag.isNotEmpty() && tag[0] == correctLetter) {
                    key.setImageResource(R.drawable.keyboard_blankfill)
                    key.tag = ""
                    break
                }
            }

            // A hint that fills the last block checks the answer straight away.
            if (findEmptyBlockIndex() == 99) checkAnswer()
        }
    }

    /** Handle action buttons and key presses (a key places its letter in the first empty block) */
    private fun onKeyPressed(v: View) {
        // Prices: skip 80 coins, speak 10, hint 10. Each action runs only if spendCoins succeeds.
        // Skip saves the current level first, so LEVELNUM records the skipped level.
        when (v.id) {
            R.id.iv_skip -> {
                if (spendCoins(80)) {
                    saveLevel()
                    advanceLevel()
                }
            }
            R.id.iv_speak -> {
                // Returns before spending, so no coins are charged while sound is off.
                if (!appObject.isSoundOn()) {
                    Toast.makeText(this, "Sound is off, please on it to listen.", Toast.LENGTH_LONG).show()
                    return
                }
                if (spendCoins(10)) appObject.speak(strCurrWord)
            }
            R.id.iv_hint -> {
                if (spendCoins(10)) useHint()
            }
            R.id.iv_spin -> openSpinWheel()
            else -> {
                // Key was pressed - place letter
                val letter = v.tag.toString()
                val blockIdx = findEmptyBlockIndex()

                if (blockIdx != 99) {
                    // Any other id is one of the 12 keys, whose tag holds the letter to place.
                    val k = v as ImageView
                    ivBlocks[blockIdx]!!.setImageResource(
                        letterHelper.getKeyDrawable(letter[0])
                    )
                    ivBlocks[blockIdx]!!.tag = letter
                    k.setImageResource(R.drawable.keyboard_blankfill)
                    k.tag = ""

                    // Clear the pressed key's slot
                    when (v.id) {
                        R.id.iv_key1 -> keyButtons[0]!!.tag = ""
                        R.id.iv_key10 -> keyButtons[9]!!.tag = ""
                        R.id.iv_key11 -> keyButtons[10]!!.tag = ""
                        R.id.iv_key12 -> keyButtons[11]!!.tag = ""
                        R.id.iv_key2 -> keyButtons[1]!!.tag = ""
                        R.id.iv_key3 -> keyButtons[2]!!.tag = ""
                        R.id.iv_key4 -> keyButtons[3]!!.tag = ""
                        R.id.iv_key5 -> keyButtons[4]!!.tag = ""
                        R.id.iv_key6 -> keyButtons[5]!!.tag = ""
                        R.id.iv_key7 -> keyButtons[6]!!.tag = ""
                        R.id.iv_key8 -> keyButtons[7]!!.tag = ""
                        R.id.iv_key9 -> keyButtons[8]!!.tag = ""
                    }

                    sp.playKeySound()

                    // Checks only when every non-space block is filled; a wrong answer leaves the
                    // blocks filled for the player to clear.
                    if (findEmptyBlockIndex() == 99) checkAnswer()
                }
            }
        }
    }

    /** Remove a letter from a block and put it back on the keyboard */
    private fun removeLetterFromBlock(idx: Int) {
        // Clears the block's letter image, leaving its blank background, and puts the letter on
        // the first key whose tag is empty. This need not be the key it came from.
        val block = ivBlocks[idx]!!
        val letter = block.tag.toString()
        if (letter.isEmpty()) return

        block.setImageResource(0)
        block.tag = ""

        val keyIdx = findEmptyKeyIndex()
        keyButtons[keyIdx]!!.setImageResource(letterHelper.getKeyDrawable(letter[0]))
        keyButtons[keyIdx]!!.tag = letter
    }

// ========================================================================
// Helpers & Utilities
// ========================================================================

    private fun findEmptyBlockIndex(): Int {
        // Returns the first block whose tag is "", skipping "@" spaces, or 99 when every letter
        // block is filled.
        for (i in ivBlocks.indices) {
            val tag = ivBlocks[i]!!.tag.toString()
            if (tag == "@") continue
            if (tag == "") return i
        }
        return 99
    }

    /**
     * Returns the first key whose letter was used (tag ""), or 99 when none is.
     */
    private fun findEmptyKeyIndex(): Int {
        for (i in keyButtons.indices) {
            if (keyButtons[i]!!.tag.toString() == "") return i
        }
        return 99
    }

    private fun getHideImage(index: Int): Int {
        val hideImages = intArrayOf(
            R.drawable.ic_barcode, R.drawable.ic_barcode1, R.drawable.ic_barcode2,
            R.drawable.ic_barcode3, R.drawable.ic_barcode4, R.drawable.ic_barcode5
        )
        return hideImages[index]
    }

    /**
     * Deducts and saves only when the balance covers the cost; e.g. 15 coins pay a 10-coin hint
     * and leave 5, while an 80-coin skip is refused with a toast.
     */
    private fun spendCoins(amount: Int): Boolean {
        if (coins >= amount) {
            coins -= amount
            updateCoins(false)
            return true
        }
        Toast.makeText(this, "You do not have enough coins.", Toast.LENGTH_LONG).show()
        return false
    }

    /**
     * Saves the balance under "CB" with a synchronous commit and bounces the counter. The coin
     * sound plays only for gains.
     */
    private fun updateCoins(sound: Boolean) {
        tvCoins.startAnimation(aniBounce)
        tvCoins.text = coins.toString()
        appObject.getPrefsEditor().putInt("CB", coins)
        appObject.getPrefsEditor().commit()
        if (sound) sp.playCoinSound()
    }

    private fun saveLevel() {
        appObject.getPrefsEditor().putInt("LEVELNUM", levelIndex)
        appObject.getPrefsEditor().commit()
    }

    private fun resetRoundState() {
        wrongAttempts = 0
        answerLocked = false
        ivImageHide.setVisibility(View.VISIBLE)
    }

    /** Called when user correctly answers and animation finishes */
    private fun rewardAndNext() {
        // Saves the finished level before paying 10 coins. After 2 s the rewarded ad is requested
        // and the next level loads, giving the win sound and animation time to finish.
        saveLevel()
        coins += 10
        updateCoins(true)
        Handler(Looper.getMainLooper()).postDelayed({
            appObject.getAdManager()?.showRewardedAd(this)
            advanceLevel()
        }, 2000)
    }

    /** Completion dialog when all levels finished */
    private fun showCompletionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Congratulations! You have completed all the levels. Do you want to start again?")
        builder.setTitle("Completed")
        builder.setCancelable(false)
        // "Yes" saves LEVELNUM 0 so a later launch also starts at level 1, then loads level 1
        // directly without going through advanceLevel.
        builder.setPositiveButton("Yes") { _, _ ->
            levelIndex = 0
            saveLevel()
            levelIndex = 1
            loadLevel()
        }
        builder.setNegativeButton("No") { _, _ -> finish() }
        builder.create().show()
    }

    private fun openSpinWheel() {
        // The spin wheel's resultCode comes back to onActivityResult as the number of coins won.
        startActivityForResult(Intent(this, ActivitySpinWheel::class.java), spinRequestCode)
    }

    private fun showExitDialog() {
        val yesTxt = this@MainActivity.baseContext.resources.getString(R.string.exitYes)
        val noTxt = this@MainActivity.baseContext.resources.getString(R.string.exitNo)
        val title = this@MainActivity.resources.getString(R.string.exitApp)
        dlgClose.show("", "", yesTxt, noTxt, title, "EXIT")
    }

// ========================================================================
// Lifecycle
// ========================================================================

    override fun onPause() {
        // Banner is paused before the activity pauses and resumed after it resumes.
        adBanner?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adBanner?.resume()
    }

    override fun onDestroy() {
        adBanner?.destroy()
        super.onDestroy()
    }

    /**
     * Back opens the exit dialog; the activity finishes only through onExitConfirmed.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

// ========================================================================
// Click Listener
// ========================================================================

    override fun onClick(v: View) {
        // Ignores every tap while the win animation runs.
        if (answerLocked) return
        when (v.id) {
            R.id.iv_block1, R.id.iv_block2, R.id.iv_block3, R.id.iv_block4,
            R.id.iv_block5, R.id.iv_block6, R.id.iv_block7, R.id.iv_block8,
            R.id.iv_block9, R.id.iv_block10, R.id.iv_block11, R.id.iv_block12 -> {
                // Finds the tapped block's index from its id, the same order buildAnswerBlocks
                // used.
                val blockIds = intArrayOf(
                    R.id.iv_block1, R.id.iv_block2, R.id.iv_block3, R.id.iv_block4,
                    R.id.iv_block5, R.id.iv_block6, R.id.iv_block7, R.id.iv_block8,
                    R.id.iv_block9, R.id.iv_block10, R.id.iv_block11, R.id.iv_block12
                )
                for (i in blockIds.indices) {
                    if (v.id == blockIds[i]) {
                        removeLetterFromBlock(i)
                        break
                    }
                }
            }
            // Tapping the logo speaks the answer for free, unlike the 10-coin speak button.
            R.id.iv_image -> appObject.speak(strCurrWord)
            R.id.iv_skip, R.id.iv_speak, R.id.iv_hint, R.id.iv_spin -> onKeyPressed(v)
        }
    }

// ========================================================================
// Animation Callbacks
// ========================================================================

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}

    /**
     * Block i finishing starts block i + 1 if the word is long enough. E.g. "ACME": 0→1, 1→2, 2→3.
     * When animation 3 ends, nothing matches, so rewardAndNext runs.
     */
    override fun onAnimationEnd(animation: Animation) {
        for (i in 0..9) {
            if (animation === zoomAnimations[i] && strCurrWord.length > i + 1) {
                ivBlocks[i + 1]!!.startAnimation(zoomAnimations[i + 1])
                return
            }
        }
        // Only a 12-character word reaches block 11; the end of animation 11, or any final block,
        // falls through to rewardAndNext.
        if (animation === zoomAnimations[10] && strCurrWord.length > 11) {
            ivBlocks[11]!!.startAnimation(zoomAnimations[11])
        } else {
            rewardAndNext()
        }
    }

// ========================================================================
// GameActionListener Callbacks
// ========================================================================

    override fun onHintUsed() {}
    override fun onSkip() {}
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    /**
     * Reloads the dialog's ad so it is ready the next time the exit dialog opens.
     */
    override fun onExitCancelled() {
        if (appObject.isAdsEnabled()) dlgClose.loadAd()
    }

    override fun onExitConfirmed() {
        // Shows an interstitial only when the app's ad count is positive, then closes the
        // activity.
        if (appObject.getAdCount() > 0) appObject.getAdManager()?.showInterstitialAd(this)
        finish()
    }

    // Activity result from spin wheel
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any positive resultCode from the spin wheel is added as coins and saved, with the coin
        // sound.
        if (requestCode == spinRequestCode && resultCode > 0) {
            coins += resultCode
            updateCoins(true)
        }
    }
}
