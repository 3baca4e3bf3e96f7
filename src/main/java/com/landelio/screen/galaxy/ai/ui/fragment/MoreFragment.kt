/*
 * Builds the "more" screen. It inflates the layout into a view binding, shows the app version and
 * wires each row to an app screen or to a PremiumHelper feature: offering, share, rate, legal
 * pages, support mail, consent and settings. checkPremium sets the support label and hides or
 * shows the upgrade and consent rows. It runs when the view is created and again on each resume,
 * so changes made on other screens appear on return. The binding exists only between onCreateView
 * and onDestroyView, and the later methods assert it with !!.
 */
package com.landelio.screen.galaxy.ai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.landelio.screen.galaxy.ai.R
import com.landelio.screen.galaxy.ai.databinding.FragmentMoreBinding
import com.landelio.screen.galaxy.ai.ui.activity.HelpCenterActivity
import com.landelio.screen.galaxy.ai.ui.activity.SettingModulesActivity
import com.landelio.screen.galaxy.ai.ui.activity.SettingsActivity
import com.landelio.screen.galaxy.ai.utils.PhUtils
import com.telriro.premiumhelper.BuildConfig
import com.telriro.premiumhelper.PremiumHelper

class MoreFragment : Fragment() {
    /**
     * Valid only between onCreateView and onDestroyView; checkPremium and the click wiring crash
     * if it is null.
     */
    var b: FragmentMoreBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_more, container, false)
        b = FragmentMoreBinding.bind(v)
        return b?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the view hierarchy go while the fragment instance itself lives on.
        b = null
    }

    override fun onResume() {
        super.onResume()
        checkPremium()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before any binding use if the view, context or host activity is missing.
        if (getView() == null || context == null || activity == null) {
            return
        }
        checkPremium()
        // "-1" is what gets shown when the package lookup throws, since the exception is
        // swallowed.
        var versionName = "-1"
        try {
            versionName =
                requireContext().getPackageManager().getPackageInfo(requireContext().packageName, 0).versionName
        } catch (_: Exception) {
        }

        // The label is the version string resource, a space, then the name, for example the
        // resource text followed by " 2.1".
        val about = getString(R.string.version) + " " + versionName
        b!!.aboutText.text = about
        //add event
        b!!.getPro.setOnClickListener { v12: View? ->
            PhUtils.showPremiumOffering(
                requireActivity(),
                "more_screen"
            )
        }
        b!!.share.setOnClickListener { v1: View? -> PremiumHelper.getInstance().shareApi.shareApp(requireContext()) }
        // The rate dialog is shown through the parent fragment manager.
        b!!.rate.setOnClickListener { v13: View? ->
            PremiumHelper.getInstance()
                .showRateDialog(getParentFragmentManager())
        }
        // Opens the module manager, as the Settings screen's modules row does.
        b!!.modules.setOnClickListener { v2: View? ->
            startActivity(Intent(getContext(), SettingModulesActivity::class.java))
        }
        b!!.settings.setOnClickListener { v3: View? ->
            startActivity(
                Intent(
                    getContext(),
                    SettingsActivity::class.java
                )
            )
        }
        b!!.pp.setOnClickListener { v4: View? ->
            PremiumHelper.getInstance().showPrivacyPolicy(requireActivity())
        }
        b!!.terms.setOnClickListener { v5: View? ->
            PremiumHelper.getInstance()
                .showTermsAndConditions(requireActivity() as AppCompatActivity)
        }
        b!!.support.setOnClickListener { v6: View? ->
            val contactSupportApi = PremiumHelper.getInstance().contactSupportApi
            val configuration = contactSupportApi.configuration
            // The regular and the VIP support addresses are both read from the library
            // configuration and passed together.
            contactSupportApi.sendEmail(
                requireActivity(),
                configuration.get(BuildConfig.PH_SUPPORT_EMAIL),
                configuration.get(BuildConfig.PH_SUPPORT_VIP_EMAIL)
            )
        }
        b!!.consent.setOnClickListener { v7: View? ->
            PremiumHelper.getInstance().settingsApi.openCMPDialog(requireContext())
        }
        // Opens PremiumHelper's secret settings activity; this and the terms row cast the host to
        // AppCompatActivity, which throws for any other host type.
        b!!.about.setOnClickListener { v8: View? ->
            PremiumHelper.getInstance().settingsApi.openSecretSettingActivity(
                requireActivity() as AppCompatActivity
            )
        }
        // The help row is found through the view by id rather than through the binding.
        view.findViewById<View?>(R.id.help).setOnClickListener { v9: View? ->
            startActivity(
                Intent(
                    context,
                    HelpCenterActivity::class.java
                )
            )
        }
    }

    fun checkPremium() {
        // With a purchase, the support row shows ph_feature_4 instead of customer_support, and the
        // upgrade row is hidden.
        b!!.supportText.setText(if (PhUtils.hasActivePurchase()) R.string.ph_feature_4 else R.string.customer_support)
        b!!.getPro.setVisibility(if (PhUtils.hasActivePurchase()) View.GONE else View.VISIBLE)
        // The consent row and consentView follow the same availability check, so they always
        // appear or vanish together.
        b!!.consent.setVisibility(if (PremiumHelper.getInstance().isConsentAvailable()) View.VISIBLE else View.GONE)
        b!!.consentView.setVisibility(if (PremiumHelper.getInstance().isConsentAvailable()) View.VISIBLE else View.GONE)
    }
}
