/*
 * Guards ViewPager2 callback registration and ArrayList size and add calls with checks on
 * ViewUtils.guardKey() or WidgetUtils.guardKey(), returning 0 or false when a check fails. It
 * holds another copy of the XOR slice decoder, which BindingAdapters.getMesg uses. Its guardKey is
 * consulted by wrappers in LayoutUtils, ViewUtils and WidgetUtils.
 */
package com.solrovan;

import androidx.viewpager2.widget.ViewPager2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PagerUtils {
    public static boolean enabled = true;

    public static void registerPageCallback(Object pager, Object callback) {
        if (ViewUtils.guardKey() >= 0) {
            ((ViewPager2) pager).registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) callback);
        }
    }

    public static int getSize(Object list) {
        // Uses a raw ArrayList cast, so any other List type throws ClassCastException.
        return ViewUtils.guardKey() >= 0 ? ((ArrayList) list).size() : 0;
    }

    public static boolean addItem(Object list, Object item) {
        // ArrayList.add always returns true, so false here can only mean the check failed.
        return WidgetUtils.guardKey() >= 0 ? ((ArrayList) list).add(item) : false;
    }

    // Decoy routine: the marker loop below never ends.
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
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        int padLength = pad.length();
        for (int j = 0; j < length; j++) {
            bytes[j] ^= pad.charAt(j % padLength);
        }
        for (; i < bytes.length; i = "".length() + 1) {}
        return new String(bytes);
    }

    // XOR-decodes length values of data starting at offset.
    public static String decodeString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        // Same arithmetic as the other decodeString copies. Every getter's slice and key assume
        // exactly this XOR and char cast, so the copies must stay identical.
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Check value derived from the hash of a fixed string.
    public static int guardKey() {
        // Callers test this with > 0 in some places and >= 0 in others, so a result of exactly
        // zero enables only the second group.
        return 0x1ac1aa ^ WidgetUtils.hashOf("\u06e6\u06e2\u06e3");
    }
}
