/*
 * Shows a twelve-slice prize wheel and awards the coins of a randomly chosen slice. Pressing the
 * spin button picks a 1-based target, plays a sound if sound is on and rotates the wheel to that
 * slice. When the wheel reports reaching the target, a toast names the prize. One second later an
 * interstitial ad is requested, the slice's number goes back to the caller as the result code and
 * the activity finishes. The spinning flag blocks back presses from the click until that delayed
 * step.
 */
package com.belveren.logoquizchalange

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bluehomestudio.luckywheel.LuckyWheel
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget
import com.bluehomestudio.luckywheel.WheelItem
import java.util.ArrayList
import java.util.Random

class ActivitySpinWheel: AppCompatActivity() {

    /**
     * Order matters, because target n selects the item at position n-1 in this list.
     */
    private var wheelItems: MutableList<WheelItem> = ArrayList()
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * 1-based slice index from randomTarget, read again in the reach-target callback.
     */
    private var target: Int = 0
    private var wheelWidth: Int =0
    private var spinning=false
    private lateinit var appObject:MainTTSApplication
    private lateinit var luckyWheelView: LuckyWheel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_spinwheel)

        appObject = applicationContext as MainTTSApplication
        // Screen width in pixels, used for both sides of the wheel so it is square and spans the
        // width.
        wheelWidth = this.resources.displayMetrics.widthPixels

        try {
            mediaPlayer= MediaPlayer.create(this, R.raw.wheelsound)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        luckyWheelView=findViewById(R.id.luckyWheel)

        val btnStart:ImageView=findViewById(R.id.btn_spin)


        btnStart.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                spinning=true
                playWheelSound()
                // The button is never enabled again, because a spin always ends by finishing the
                // activity.
                btnStart.isEnabled=false
                target=randomTarget()
                luckyWheelView.rotateWheelTo(target)
            }
        })

        // Labels must parse as Int because the chosen one becomes the result code, and the twelve
        // entries match randomTarget's range of 1 to 12.
        wheelItems.add(WheelItem(Color.parseColor("#6021BA"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"10"))
        wheelItems.add(WheelItem(Color.parseColor("#9D28AD"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        wheelItems.add(WheelItem(Color.parseColor("#CC295E"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"10"))
        wheelItems.add(WheelItem(Color.parseColor("#F5351E"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        wheelItems.add(WheelItem(Color.parseColor("#FF5301"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"30"))
        wheelItems.add(WheelItem(Color.parseColor("#FF9A00"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        wheelItems.add(WheelItem(Color.parseColor("#FEBD01"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"10"))
        wheelItems.add(WheelItem(Color.parseColor("#FEE300"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        wheelItems.add(WheelItem(Color.parseColor("#CCEB21"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"50"))
        wheelItems.add(WheelItem(Color.parseColor("#53C94F"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        wheelItems.add(WheelItem(Color.parseColor("#1DA9E6"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"10"))
        wheelItems.add(WheelItem(Color.parseColor("#547ADF"),BitmapFactory.decodeResource(resources,R.drawable.blank_coin),"20"))
        luckyWheelView.addWheelItems(wheelItems)

        val params= RelativeLayout.LayoutParams(wheelWidth,wheelWidth)
        luckyWheelView.layoutParams=params
        luckyWheelView.isEnabled=false

        luckyWheelView.setLuckyWheelReachTheTarget(object:OnLuckyWheelReachTheTarget{
            override fun onReachTarget() {
                Toast.makeText(this@ActivitySpinWheel.applicationContext,
                    "Wow! you got "+ wheelItems[target - 1].text+" coins.",Toast.LENGTH_SHORT).show()
                // The delay leaves the toast visible before the ad request and the finish.
                Handler(Looper.getMainLooper()).postDelayed(object:Runnable{
                    override fun run() {
                        appObject.getAdManager()?.showInterstitialAd(this@ActivitySpinWheel)
                        spinning=false
                        val i= Intent()
                        val score=wheelItems[target-1].text
                        // The coin amount travels as the result code and not as an Intent extra;
                        // for example, slice 5 gives a resultCode of 30.
                        setResult(score.toInt(),i)
                        finish()
                    }
                },1000)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer.release()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.release()
    }

    // Returns a random target location on the wheel.
    private fun randomTarget(): Int {
        // nextInt(12) yields 0 to 11, shifted to 1 to 12 to match the wheel's 1-based slice
        // positions.
        return Random().nextInt(12) + 1
    }

    override fun onBackPressed() {
        // Back is ignored from the spin click until the delayed result step clears the flag.
        if(spinning)
            return
        super.onBackPressed()
    }

    private fun playWheelSound(){
        //check sound on or off
        if (appObject.isSoundOn()) {
            try {
                // The previous player is released before a fresh one is created, so the sound
                // restarts from the beginning with one live instance.
                mediaPlayer.release()
                mediaPlayer= MediaPlayer.create(this,R.raw.wheelsound)
                mediaPlayer.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
