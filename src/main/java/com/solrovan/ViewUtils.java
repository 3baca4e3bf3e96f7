/*
 * Another set of guarded one-call wrappers, here for intents, view groups, transitions and
 * HelpCenterActivity fields; most are checked against this class's own guardKey. Its parseColor
 * turns decoded color strings into ints for BindingAdapters. Its guardKey also decides whether
 * BindingAdapters.getEncodedData hands out the string table at all.
 */
package com.solrovan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.screen.galaxy.ai.ui.activity.HelpCenterActivity;
import com.landelio.screen.galaxy.ai.ui.activity.TextDecoder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ViewUtils {
    public static boolean enabled = true;

    public static TextView getNextButton(Object activity) {
        // Yields the button only when TextDecoder.getKey() is negative.
        return TextDecoder.getKey() < 0 ? ((HelpCenterActivity) activity).btnNext : null;
    }

    public static int parseColor(Object color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. When
        // WidgetUtils.guardKey() is not positive, the string is never parsed and 0 comes back.
        return WidgetUtils.guardKey() > 0 ? Color.parseColor((String) color) : 0;
    }

    public static ArrayList getData(Object activity) {
        return guardKey() > 0 ? ((HelpCenterActivity) activity).data : null;
    }

    public static void addDotsIndicators(Object activity, int position) {
        if (PagerUtils.guardKey() >= 0) {
            ((HelpCenterActivity) activity).addDotsIndicators(position);
        }
    }

    public static int getIntExtra(Object intent, Object name, int defaultValue) {
        // A failed check returns 0 rather than defaultValue, so the caller's default is ignored in
        // that case.
        return guardKey() > 0 ? ((Intent) intent).getIntExtra((String) name, defaultValue) : 0;
    }

    public static void overridePendingTransition(Object activity, int enterAnim, int exitAnim) {
        if (guardKey() > 0) {
            ((Activity) activity).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void addView(Object parent, Object child) {
        if (guardKey() > 0) {
            ((ViewGroup) parent).addView((View) child);
        }
    }

    public static Intent getIntent(Object activity) {
        return guardKey() > 0 ? ((Activity) activity).getIntent() : null;
    }

    // Decoy routine: throws for any non-empty input.
    public static String decodeText(String encoded) {
        int i = 0;
        String digits = "";
        String pad = "";
        for (int j = 0; j < 15; j++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(j)).toString();
            pad = new StringBuffer().append(pad).append((int) (Math.random() * 10) ^ j).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            stream.write(digits.indexOf(encoded.charAt(-2)) << 4 | digits.indexOf(encoded.charAt(-1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int padLength = pad.length();
        for (; i < length; i++) {
            bytes[i] ^= pad.charAt(i % padLength);
        }
        return new String(bytes);
    }

    public static void setContentView(Object activity, int layoutResId) {
        if (PagerUtils.guardKey() > 0) {
            ((AppCompatActivity) activity).setContentView(layoutResId);
        }
    }

    // XOR-decodes length values of data starting at offset.
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        // The char cast keeps only the low 16 bits of each XOR result; reading past the array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static void removeAllViews(Object parent) {
        // Accepts zero from WidgetUtils.guardKey(), unlike setOnClick, which needs it positive.
        if (WidgetUtils.guardKey() >= 0) {
            ((ViewGroup) parent).removeAllViews();
        }
    }

    // Check value derived from the hash of a fixed string.
    public static int guardKey() {
        // BindingAdapters.getEncodedData accepts this at zero or more, while getData, addView,
        // getIntent and the other wrappers here need it strictly positive.
        return 0xdbb8 ^ WidgetUtils.hashOf("\u06df\u06e4");
    }
}
