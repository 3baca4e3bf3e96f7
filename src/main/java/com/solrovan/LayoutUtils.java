/*
 * Wraps single Android calls behind checks on guardKey values or on TextDecoder.getKey(), casting
 * untyped arguments to the view, pager, activity or resource type each call needs. When a check
 * fails, a getter returns null or 0 and a setter does nothing. The class also holds a copy of the
 * shared XOR slice decoder and its own guardKey. parseBindings is the path from here into
 * BindingAdapters.
 */
package com.solrovan;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landelio.screen.galaxy.ai.ui.activity.HelpCenterActivity;
import com.landelio.screen.galaxy.ai.ui.activity.TextDecoder;

import java.io.ByteArrayOutputStream;

public class LayoutUtils {
    public static boolean enabled = true;

    public static void setTextSize(Object view, float size) {
        // Runs only when TextDecoder.getKey() is zero or negative, the same test
        // BindingAdapters.showPrompt uses.
        if (TextDecoder.getKey() <= 0) {
            ((TextView) view).setTextSize(size);
        }
    }

    public static void setAdapter(Object pager, Object adapter) {
        // Needs PagerUtils.guardKey() strictly positive, while setCurrentItem below also runs when
        // it is exactly zero.
        if (PagerUtils.guardKey() > 0) {
            ((ViewPager2) pager).setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    public static void setCurrentItem(Object pager, int item) {
        if (PagerUtils.guardKey() >= 0) {
            ((ViewPager2) pager).setCurrentItem(item);
        }
    }

    public static Spanned toSpanned(Object html) {
        return WidgetUtils.guardKey() >= 0 ? Html.fromHtml((String) html) : null;
    }

    public static View findViewById(Object activity, int id) {
        return ViewUtils.guardKey() > 0 ? ((AppCompatActivity) activity).findViewById(id) : null;
    }

    public static LinearLayout getDotsLayout(Object activity) {
        // Reads the dotsLayout field directly, so the argument must be a HelpCenterActivity or the
        // cast throws.
        return PagerUtils.guardKey() >= 0 ? ((HelpCenterActivity) activity).dotsLayout : null;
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

    public static void parseBindings(Object context) {
        if (PagerUtils.guardKey() > 0) {
            BindingAdapters.parse((Context) context);
        }
    }

    // XOR-decodes length values of data starting at offset.
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        // Length 0 returns an empty string without touching data. An offset plus length past the
        // array end throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            // The short is sign-extended, XORed with the key, and cut to its low 16 bits by the
            // char cast. For example, an entry of -1 with key 1 gives -2, which becomes char
            // 0xFFFE.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Check value derived from the hash of a fixed string.
    public static int guardKey() {
        // String.hashCode is fixed by the language, so this returns the same value on every call
        // and every run.
        return 0xffe5517c ^ WidgetUtils.hashOf("\u06e1\u06e1\u06e7");
    }

    public static int getColor(Object resources, int id) {
        // A failed check returns 0, which as a color is fully transparent.
        return PagerUtils.guardKey() >= 0 ? ((Resources) resources).getColor(id) : 0;
    }
}
