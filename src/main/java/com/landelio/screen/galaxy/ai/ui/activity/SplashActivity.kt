/*
 * Runs at app launch: it records the status bar height, reads a base URL from the PremiumHelper
 * configuration into NServiceTop, then registers a key with the server through checkKey. checkKey
 * enqueues a persist request and reacts to the result. A successful reply stores the key and its
 * try count. HTTP 400 keeps the rejected key in idSave and swaps in a fresh id. Both of these emit
 * on customInitLogicFinishedFlow so the splash can proceed. Other HTTP errors show a toast and
 * close the activity, while network failures retry the same key every 500 ms.
 */
package com.landelio.screen.galaxy.ai.ui.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.landelio.screen.galaxy.ai.R
import com.landelio.screen.galaxy.ai.data.Data
import com.landelio.screen.galaxy.ai.models.KeyID
import com.landelio.screen.galaxy.ai.service.api.NService
import com.landelio.screen.galaxy.ai.service.api.NServiceTop
import com.landelio.screen.galaxy.ai.utils.UUIDUtils
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : PHSplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rect.top is the distance from the screen top to the visible frame, which is stored as
        // the status bar height and saved at once.
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        Data.getSession(applicationContext).setStatusBarHeight(rect.top)
        Data.save(applicationContext)

        lifecycleScope.launch {
            val config = PremiumHelper.getInstance().configuration
            // The third argument is the fallback used when the configuration holds no base_url
            // value.
            val baseUrl = config.getValue(config, "base_url", "https://api.example")
            NServiceTop.BASE_URL = baseUrl
            var key = Data.getSession(applicationContext).id
            // A null or empty stored id is replaced by a generated key, and the later `!!` relies
            // on genKey not returning null.
            if (TextUtils.isEmpty(key)) {
                key = UUIDUtils.genKey(applicationContext)
            }
            checkKey(this@SplashActivity, key!!)
        }
    }

    /**
     * Counts onFailure calls for this activity instance; from the fourth failure on, every further
     * retry also shows a toast.
     */
    var try_ = 0

    private fun checkKey(activity: Activity, key: String) {
        // Ends the retry chain once the activity is finishing, since onFailure keeps rescheduling
        // this method.
        if (activity.isFinishing) {
            return
        }
        val call = NService.getInstance().getAPIServices().persist(key, Data.getSession(activity).sku)
        call.enqueue(object : Callback<KeyID> {
            override fun onResponse(call: Call<KeyID>, response: Response<KeyID>) {
                // A successful status with a null body leaves the session unchanged but still
                // emits.
                if (response.raw().isSuccessful) {
                    val keyID = response.body()
                    if (keyID != null) {
                        Data.getSession(activity.applicationContext).id = key
                        Data.getSession(activity.applicationContext).idSave = key
                        Data.getSession(activity.applicationContext).freeTry = keyID.getTryCount()
                        Data.save(activity.applicationContext)
                    }
                    // Tells the PHSplashActivity base that this custom init step has finished.
                    customInitLogicFinishedFlow.tryEmit(true)
                } else {
                    if (response.raw().code == 400) {
                        // Key rejected: remember it as the saved one and switch to a freshly generated key
                        Data.getSession(activity.applicationContext).id = key
                        Data.getSession(activity.applicationContext).idSave = key
                        // This overwrites the id set two lines above, so id ends as the new key
                        // while idSave keeps the rejected one.
                        Data.getSession(activity.applicationContext).id =
                            UUIDUtils.genKey(activity.applicationContext)
                        Data.getSession(activity.applicationContext).freeTry = 0
                        Data.save(activity.applicationContext)
                        customInitLogicFinishedFlow.tryEmit(true)
                    } else {
                        // Any other error status, such as 500, closes the splash without emitting.
                        Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                }
            }

            override fun onFailure(call: Call<KeyID>, t: Throwable) {
                // For example, the fourth failure makes try_ 4, so the toast shows, and the retry
                // is still scheduled.
                try_++
                if (try_ >= 4) {
                    Toast.makeText(this@SplashActivity, R.string.n_e_e, Toast.LENGTH_SHORT).show()
                }
                // Retry the same key after a short delay
                val handler = Handler()
                handler.postDelayed({ checkKey(activity, key) }, 500)
            }
        })
    }
}
