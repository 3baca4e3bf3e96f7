/*
 * Resolves the ads provider named by the PH_ADS_PROVIDER entry into a Configuration.AdsProvider
 * constant, reading the value through the configuration and using the entry's default when the
 * value names no constant. Both handled providers return straight away, so the call yields Unit.
 */
package com.telriro.ads.native_ad

import com.telriro.premiumhelper.BuildConfig
import com.telriro.premiumhelper.configuration.Configuration
import java.util.Locale
import timber.log.Timber

class NativeAdsProviderFactory() {

    fun createProvider(configuration: Configuration) {
        val entry = BuildConfig.PH_ADS_PROVIDER
        val key = entry.key
        val defaultValue = entry.default_
        val value = configuration.getValue(configuration, key, defaultValue) as String
        // Fall back to the entry's default when the remote value is not a known provider
        val adProviderType = try {
            // Locale.ROOT makes the case mapping independent of the device locale, so "admob"
            // becomes ADMOB on any device.
            Configuration.AdsProvider.valueOf(value.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            Timber.e("Invalid remote value for for '${key::class.java.simpleName}': $value. Returning key's default value.")
            Configuration.AdsProvider.valueOf((defaultValue as String).uppercase(Locale.ROOT))
        }
        when (adProviderType) {
            Configuration.AdsProvider.ADMOB, Configuration.AdsProvider.APPLOVIN -> return
        }
    }

}
