/*
 * Provides hashOf, the helper every guardKey in these classes is built from, plus guarded wrappers
 * for text, click listeners, resources and HelpCenterActivity fields. Two decoders with the same
 * XOR arithmetic live here. BindingAdapters uses decodeString for the background color, the
 * positive button color and the negative title. loadClass passes a name straight to Class.forName.
 */
package com.solrovan;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.landelio.screen.galaxy.ai.ui.activity.HelpCenterActivity;
import com.landelio.screen.galaxy.ai.ui.activity.TextDecoder;

import java.io.ByteArrayOutputStream;

public class WidgetUtils {
    public static Resources getResources(Object activity) {
        // A failed check returns null, so callers must handle a missing Resources.
        return PagerUtils.guardKey() >= 0 ? ((AppCompatActivity) activity).getResources() : null;
    }

    public static void setTextColor(Object view, int color) {
        if (PagerUtils.guardKey() > 0) {
            ((TextView) view).setTextColor(color);
        }
    }

    public static boolean enabled = true;

    public static ViewPager2 getViewPager(Object activity) {
        // Yields the pager only when TextDecoder.getKey() is negative.
        return TextDecoder.getKey() < 0 ? ((HelpCenterActivity) activity).viewPager : null;
    }

    public static void setOnClick(Object view, Object listener) {
        // Needs this class's guardKey strictly positive, while setText below also runs when it is
        // zero.
        if (guardKey() > 0) {
            ((View) view).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static void setText(Object view, Object text) {
        if (guardKey() >= 0) {
            ((TextView) view).setText((CharSequence) text);
        }
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        // Throws ClassNotFoundException when no class of that name can be loaded; forName also
        // initializes the class it finds.
        return Class.forName(name);
    }

    // XOR-decodes length values of data starting at offset.
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        // Length 0 yields an empty string; a slice past the array end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    // XOR-decodes length values of data starting at offset.
    public static String decodeString2(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        // Identical arithmetic to decodeString above, so a slice and key decode the same way
        // through either method.
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object value) {
        // A null value throws NullPointerException. For the fixed strings passed in here, the
        // result never changes between runs, because String.hashCode is specified by the language.
        return value.hashCode();
    }

    public static TextView getPrevButton(Object activity) {
        // Reads the btnPrev field directly, so the argument must be a HelpCenterActivity.
        return ViewUtils.guardKey() > 0 ? ((HelpCenterActivity) activity).btnPrev : null;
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
        for (int j = 0; j < encoded.length(); j += 2) {
            stream.write(digits.indexOf(encoded.charAt(j)) << 4 | digits.indexOf(encoded.charAt(j + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int padLength = pad.length();
        while (length > 0) {
            bytes[-1] ^= pad.charAt(-1 % padLength);
        }
        for (; i < bytes.length; i = "".length() + 1) {}
        return new String(bytes);
    }

    // Check value derived from the hash of a fixed string.
    public static int guardKey() {
        // Consulted by parseColor, toSpanned, addItem, removeAllViews, setOnClick and setText
        // across these classes.
        return 0x1ab6e2 ^ hashOf("\u06e3\u06e6\u06e4");
    }
}
