/*
 * Shows a full-screen splash with the action bar hidden, then after a fixed delay opens
 * MainActivity and finishes itself, so Back from the main screen does not come back here. Leaving
 * before the delay ends clears the pending start in onDestroy.
 */
package iq.alkafeel.basrahprayers

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

class Splasher2 : AppCompatActivity() {

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splasher2)

        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.hide()

        // The block runs after 3000 ms on the looper of the thread that built the Handler, which
        // is the thread creating this activity.
        handler.postDelayed({
            val mainIntent = Intent(this, MainActivity::class.java)
            startActivity(mainIntent)
            finish()

        }, 3000)


    }

    override fun onDestroy() {
        // Back during the splash destroys this screen, and then MainActivity must not open.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
