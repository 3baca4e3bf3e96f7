/*
 * Builds an identifier string. It uses the advertising ID prefixed with GALAXY_AI. When no usable
 * ID comes back, it falls back to a value saved in the session, or else to a fresh random UUID
 * with the same prefix.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.landelio.screen.galaxy.ai.data.Data;

import java.util.Objects;
import java.util.UUID;

public final class UUIDUtils {

    public static String genKey(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String advertisingIdStr = "";
        try {
            advertisingIdStr = Objects.requireNonNull(adInfo).getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (advertisingIdStr == null) {
            advertisingIdStr = "";
        }
        // A failed lookup leaves the string empty. A stored session ID is then returned as it is,
        // without the prefix. Otherwise a random UUID is created and gets the prefix.
        if (advertisingIdStr.isEmpty() || advertisingIdStr.equals("00000000-0000-0000-0000-000000000000")) {
            if (!TextUtils.isEmpty(Data.getSession(context).getIdSave())) {
                return Data.getSession(context).getIdSave();
            }
            advertisingIdStr = UUID.randomUUID().toString();
        }
        return "GALAXY_AI" + advertisingIdStr;
    }


}
