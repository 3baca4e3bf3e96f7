/*
 * Starts the Singular SDK with keys from string resources and PremiumHelper's app instance id as
 * the custom user id. It then starts an IO coroutine that collects billing purchase results and
 * reports the price of each result's first purchase to Singular as revenue.
 */
package com.telriro.premiumhelper.util

import android.content.Context
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.landelio.screen.galaxy.ai.R
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SingularUtils {
    /**
     * Each constant pairs a platform with its name string in type.
     */
    enum class SingularAdPlatform(val type: String) {
        ADMOB("AdMob"),
        APPLOVIN("AppLovin")
    }

    suspend fun initialize(context: Context) {
        val phInstance = PremiumHelper.getInstance()

        // Singular events then carry the same id that PremiumHelper uses for this app instance.
        val phInstanceId = phInstance.appInstanceId.get()

        val apiKey = context.getString(R.string.ph_singular_api_key)
        val secretKey = context.getString(R.string.ph_singular_secret_key)
        val config = SingularConfig(apiKey, secretKey).withCustomUserId(phInstanceId)
        Singular.init(context, config)

        // Collection runs in its own scope, so initialize returns right after Singular.init
        // without waiting for any purchase.
        CoroutineScope(Dispatchers.IO).launch {
            PremiumHelper.getInstance().billing.purchaseResult.collect { purchaseResult ->
                purchaseResult.purchases?.firstOrNull()?.let { purchase ->
                    val phase =
                        purchase.productDetails?.subscriptionOfferDetails
                            ?.firstOrNull()
                            ?.pricingPhases
                            ?.pricingPhaseList
                            ?.lastOrNull()

                    // phase is the last pricing phase of the first subscription offer; with no
                    // subscription offers it is null and nothing is reported.
                    val currencyCode = phase?.priceCurrencyCode
                    val priceMicros = phase?.priceAmountMicros
                    // Price is reported in micros
                    val price = priceMicros?.let { it.toDouble() / 1_000_000.0 }

                    // Revenue is sent only when both values are known; for example, 4_990_000
                    // micros in USD is sent as 4.99 USD.
                    if (price != null && currencyCode != null) {
                        // The underlying purchase object is passed along with a fixed attribute
                        // map.
                        Singular.revenue(
                            currencyCode,
                            price,
                            purchase.purchase,
                            mapOf(
                                "premium_helper_version" to "5.0.5"
                            )
                        )
                    }
                }
            }
        }
    }
}
