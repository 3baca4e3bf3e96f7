// Stand-in for the premium-helper SDK's entry point (com.telriro.premiumhelper.PremiumHelper), which
// no registry serves. Only the members the app calls. Purchases answer unpaid: hasActivePurchase() is
// false unless a test sets it with setActivePurchaseForTest. Offerings, rate, share, support, terms and
// privacy open a view, send or chooser intent; consent is not available; ads and analytics show nothing.
//
// Relaunch: the app "starts" when its first activity starts with none started before (a
// configuration change is no start). Unless ignoreNextAppStart() was called just before, the next
// activity resumed that is an OnRelaunchListener (the main activity) then gets onRelaunchComplete().
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.ui.relaunch.OnRelaunchListener

class PremiumHelper private constructor(
    private val application: Application,
    val mainActivityClass: Class<out Activity>,
    val introActivityClass: Class<out Activity>
) : Application.ActivityLifecycleCallbacks {

    val configuration = Configuration()

    @JvmField
    val preferences = Preferences(application)

    val shareApi = ShareApi()
    val contactSupportApi = ContactSupportApi(configuration)
    val settingsApi = SettingsApi()

    private var activePurchase = false
    private var startedActivities = 0
    private var changingConfigurations = false
    private var ignoreNextStart = false
    private var relaunchPending = false

    fun hasActivePurchase(): Boolean = activePurchase

    /** Only tests call this; the app has no way to buy. */
    @VisibleForTesting
    fun setActivePurchaseForTest(active: Boolean) {
        activePurchase = active
    }

    /** The SDK's offering screen is not here: opens the store's subscriptions page of this app. */
    fun showPremiumOffering(activity: Activity, source: String) {
        Log.i(TAG, "premium offering from $source")
        open(activity, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.packageName)))
    }

    fun showTermsAndConditions(activity: Activity) {
        open(activity, Intent(Intent.ACTION_VIEW,
            Uri.parse(configuration.getValue(configuration, "terms_url", "https://app.example/terms"))))
    }

    fun showPrivacyPolicy(activity: Activity) {
        open(activity, Intent(Intent.ACTION_VIEW,
            Uri.parse(configuration.getValue(configuration, "privacy_url", "https://app.example/privacy"))))
    }

    fun showRateDialog(fragmentManager: FragmentManager) {
        RateDialog().show(fragmentManager, "ph_rate_dialog")
    }

    fun isConsentAvailable(): Boolean = false

    fun onFeatureUsed(feature: String) {
        Log.i(TAG, "feature used: $feature")
    }

    /** A happy moment shows an ad or the rate dialog in the SDK, as configured; ads show nothing here. */
    fun onHappyMoment(activity: AppCompatActivity) {
        Log.i(TAG, "happy moment in " + activity.javaClass.simpleName)
    }

    fun ignoreNextAppStart() {
        ignoreNextStart = true
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && !changingConfigurations) {
            relaunchPending = !ignoreNextStart
            ignoreNextStart = false
        }
        changingConfigurations = false
    }

    override fun onActivityResumed(activity: Activity) {
        if (relaunchPending && activity is OnRelaunchListener) {
            relaunchPending = false
            activity.onRelaunchComplete()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        changingConfigurations = activity.isChangingConfigurations
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "PremiumHelper"
        private var instance: PremiumHelper? = null

        @JvmStatic
        fun initialize(application: Application, mainActivityClass: Class<out Activity>, introActivityClass: Class<out Activity>) {
            val helper = PremiumHelper(application, mainActivityClass, introActivityClass)
            instance?.let { it.application.unregisterActivityLifecycleCallbacks(it) }
            application.registerActivityLifecycleCallbacks(helper)
            instance = helper
        }

        @JvmStatic
        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")

        internal fun open(context: Context, intent: Intent) {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "nothing handles $intent")
            }
        }
    }
}

/** The SDK's key-value store, in this app's SharedPreferences "premium_helper_data". */
class Preferences(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

    fun set(value: Any, key: String) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    internal fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)
}

class ShareApi {
    fun shareApp(context: Context) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName)
        PremiumHelper.open(context, Intent.createChooser(send, null))
    }
}

class ContactSupportApi(val configuration: Configuration) {
    /** Mails the VIP address when there is an active purchase and one is configured. */
    fun sendEmail(activity: Activity, email: String, vipEmail: String) {
        val to = if (PremiumHelper.getInstance().hasActivePurchase() && vipEmail.isNotEmpty()) vipEmail else email
        PremiumHelper.open(activity, Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")), null))
    }
}

class SettingsApi {
    /** Consent is not available here (isConsentAvailable() is false), so there is no dialog to open. */
    fun openCMPDialog(context: Context) {}

    /** The SDK's hidden debug settings are not part of this stand-in. */
    fun openSecretSettingActivity(activity: AppCompatActivity) {}
}

/** Asks for a rating; "Rate" opens this app's store page. */
class RateDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setMessage("Enjoying the app? Rate it on the store.")
            .setPositiveButton("Rate") { _, _ ->
                PremiumHelper.open(context, Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.packageName)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
