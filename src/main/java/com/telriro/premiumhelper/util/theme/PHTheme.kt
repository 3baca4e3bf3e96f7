/*
 * Holds optional color overrides for the splash, premium and support screens. Every field is a
 * nullable color int defaulting to null, so callers set any subset and leave the rest unset.
 */
package com.telriro.premiumhelper.util.theme

import androidx.annotation.ColorInt

data class PHTheme(
    @ColorInt val splashBackgroundColor: Int? = null,
    @ColorInt val splashTitleColor: Int? = null,
    @ColorInt val premiumBackgroundColor: Int? = null,
    @ColorInt val premiumIconsColor: Int? = null,
    @ColorInt val premiumCtaBackgroundColor: Int? = null,
    @ColorInt val premiumCtaTextColor: Int? = null,
    @ColorInt val premiumPrimaryTextColor: Int? = null,
    @ColorInt val premiumSecondaryTextColor: Int? = null,
    @ColorInt val supportSendBtnBgColor: Int? = null,
    @ColorInt val supportSendBtnTextColor: Int? = null,
)
