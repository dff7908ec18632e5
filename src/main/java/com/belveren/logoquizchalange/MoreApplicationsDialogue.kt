/*
 * Builds one tappable row for each entry of more_apps_titles, paired by index with
 * more_apps_links, unless the caller passed OFFLINE as true; in that case the list stays empty.
 * Exit finishes with result code 555. Cancel and Back finish with the default result, which the
 * menu treats as staying open.
 */
package com.belveren.logoquizchalange

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown by Back on the menu: online it lists the maker's other apps, a tap opening an app's store
 * link. Exit answers 555, which closes the menu; Cancel or Back return to it.
 */
class MoreApplicationsDialogue : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_apps)

        if (!intent.getBooleanExtra("OFFLINE", false)) {
            val titles = resources.getStringArray(R.array.more_apps_titles)
            // links is read at the same index as titles, so it needs at least as many entries;
            // MenuTest expects two rows.
            val links = resources.getStringArray(R.array.more_apps_links)
            val list = findViewById<LinearLayout>(R.id.ll_apps)
            for (i in titles.indices) {
                val info = MoreApplicationInfo()
                info.setMoreApplicationTitle(titles[i])
                info.setMoreApplicationImg("ic_app")
                info.setMoreApplicationPlayStore(links[i])

                val row = TextView(this)
                row.text = info.getMoreApplicationTitle()
                row.textSize = 18f
                row.compoundDrawablePadding = 16
                row.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getIdentifier(info.getMoreApplicationImg(), "drawable", packageName), 0, 0, 0
                )
                row.setOnClickListener {
                    if (info.isEnabled()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.getMoreApplicationPlayStore())))
                    }
                }
                list.addView(row)
            }
        }

        findViewById<Button>(R.id.btnExit).setOnClickListener {
            setResult(555)
            finish()
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener { finish() }
    }
}
