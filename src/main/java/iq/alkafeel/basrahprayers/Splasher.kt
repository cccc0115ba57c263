package iq.alkafeel.basrahprayers

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

/**
 * Splash screen that opens MainActivity, immediately on an emulator and after 3000 ms on a device.
 */
class Splasher : AppCompatActivity() {

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the layout is laid out without the status bar.
        window.setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN , WindowManager.LayoutParams. FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splasher_2)

        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.hide()

        // On an emulator the main screen opens at once, otherwise after the splash delay
        if (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("debug")
            || Build.FINGERPRINT.contains("test")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.BOARD == "QC_Reference_Phone"
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.HOST.startsWith("Build")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT){
            startActivity(Intent(this,MainActivity::class.java))
            // finish() removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }else{
            // The Handler is bound to the main looper because the activity is made there, so the
            // start and finish run on the UI thread.
            handler.postDelayed({
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            }, 3000)}



    }

    override fun onDestroy() {
        // Back during the splash destroys this screen, and then MainActivity must not open.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
