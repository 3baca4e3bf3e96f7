// Stand-in for the premium-helper SDK's splash screen (PHSplashActivity), which no registry serves.
// Once the subclass emits true on customInitLogicFinishedFlow, it opens the intro activity given to
// PremiumHelper.initialize while the preference "intro_complete" is not true, else the main activity,
// and finishes. Meanwhile it shows the app's icon and name.
package com.telriro.premiumhelper.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

open class PHSplashActivity : AppCompatActivity() {

    val customInitLogicFinishedFlow = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = applicationInfo.loadLabel(packageManager)
            setCompoundDrawablesWithIntrinsicBounds(0, applicationInfo.icon, 0, 0)
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        lifecycleScope.launch {
            customInitLogicFinishedFlow.first { it }
            val helper = PremiumHelper.getInstance()
            val next = if (helper.preferences.getBoolean("intro_complete")) helper.mainActivityClass
                else helper.introActivityClass
            startActivity(Intent(this@PHSplashActivity, next))
            finish()
        }
    }
}
