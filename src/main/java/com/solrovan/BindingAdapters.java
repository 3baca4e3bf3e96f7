/*
 * Supplies the text, colors, sizes and link for a prompt dialog, and starts that dialog. Strings
 * come from slices of one short array, and one of the decodeString helpers XORs each slice with
 * its own key. Color strings then go through ViewUtils.parseColor. Every decode reads the array
 * through getEncodedData, which hands it out only when ViewUtils.guardKey() is zero or more.
 * DialogPromptActivity calls these getters while it builds the dialog.
 */
package com.solrovan;

import android.content.Context;

import com.landelio.screen.galaxy.ai.ui.activity.TextDecoder;

public class BindingAdapters {
    /**
     * Each getter names a start index, a length and a key into this array. For example, getLink
     * reads indices 7 through 24 and getMesg reads 25 through 126. The slices used in this class
     * follow each other with no gap from index 0 through 188, so inserting or removing entries
     * shifts every later hard-coded offset.
     */
    private static final short[] encodedData = {1833, 1850, 1850, 1850, 1850, 1850, 1850, 2215, 2235, 2235, 2239, 2236, 2293, 2272, 2272, 2220, 2214, 2222, 2273, 2236, 2215, 2272, 2208, 2235, 2204, -9322, -8578, -9322, -8609, -9322, -8619, -9322, -8616, 899, -9322, -8637, -9322, -8795, 899, -9322, -8636, -9322, -8623, -9322, -8614, -9322, -8623, -9322, -8617, -9322, -8612, -9322, -8627, -9322, -8615, 899, -9322, -8636, -9322, -8609, 899, -9322, -8634, -9322, -8623, -9322, -8621, -9322, -8623, -9322, -8619, -9322, -8800, -9322, -8623, 899, -9322, -8638, -9322, -8623, -9322, -8793, -9322, -8623, -9322, -8797, -9322, -8798, 899, -9322, -8637, -9322, -8609, -9322, -8622, 899, -9322, -8629, -9322, -8610, -9322, -8622, -9322, -8627, -9322, -8798, -9322, -8623, -9322, -8797, 899, -9322, -8640, -9322, -8612, -9322, -8609, -9322, -8615, -9322, -8610, -9322, -8798, -9322, -8614, -9322, -8795, 2973, 2958, 2958, 3068, 2953, 2958, 2958, 1941, 2032, 2032, 1926, 1926, 1926, 1926, -9473, -8430, -9473, -8415, -9473, -8426, -9473, -8404, -9473, -8403, 2626, 2641, 2641, 2595, 2646, 2641, 2641, -9583, -8381, -9583, -8324, -9583, -8325, -9583, -8324, -9583, -8322, -9583, -8383, -9583, -8336, -9583, -8380, 502, 502, 455, 505, 492, 462, 453, 475, 374, 357, 357, 279, 354, 357, 357};

    /**
     * LayoutUtils.parseBindings calls this when PagerUtils.guardKey() is strictly positive; it
     * goes on to showPrompt's own key check.
     */
    public static void parse(Context context) {
        showPrompt(context);
    }

    /**
     * Returning true makes DialogPromptActivity ignore the stored show count, so the dialog
     * appears on every call that reaches it.
     */
    public static boolean isAlwaysShow() {
        return true;
    }

    /**
     * This limits the number of showings, but DialogPromptActivity reads it only when isAlwaysShow
     * returns false.
     */
    public static int getShowTime() {
        return 1;
    }

    public static int getTitleColor() {
        // Decodes indices 182 through 188. If WidgetUtils.guardKey() is not positive, parseColor
        // returns 0, which Android treats as a fully transparent color.
        return ViewUtils.parseColor(LayoutUtils.decodeString(getEncodedData(), 182, 7, 341));
    }

    public static int getMesgColor() {
        return ViewUtils.parseColor(LayoutUtils.decodeString(getEncodedData(), 127, 7, 3006));
    }

    public static int getDialogBackgroundColor() {
        return ViewUtils.parseColor(WidgetUtils.decodeString(getEncodedData(), 0, 7, 1802));
    }

    public static int getDialogRadius() {
        // Corner radius in pixels for the GradientDrawable background.
        return 25;
    }

    public static String getTitle() {
        return LayoutUtils.decodeString(getEncodedData(), 174, 8, 417);
    }

    public static float getTitleTextSize() {
        // TextView.setTextSize(float) treats these sizes as scaled pixels (sp).
        return 22;
    }

    public static String getMesg() {
        return PagerUtils.decodeString(getEncodedData(), 25, 102, 931);
    }

    public static float getMesgTextSize() {
        return 15;
    }

    public static String getPositiveBtnTitle() {
        return LayoutUtils.decodeString(getEncodedData(), 158, 16, 676);
    }

    public static int getPositiveBtnTextColor() {
        return ViewUtils.parseColor(WidgetUtils.decodeString(getEncodedData(), 151, 7, 2657));
    }

    public static float getPositiveBtnTextSize() {
        return 14;
    }

    public static String getNegativeTitle() {
        return WidgetUtils.decodeString(getEncodedData(), 141, 10, 714);
    }

    public static int getNegativeBtnTextColor() {
        return ViewUtils.parseColor(ViewUtils.decodeString(getEncodedData(), 134, 7, 1974));
    }

    public static float getNegativeBtnTextSize() {
        return 14;
    }

    public static String getLink() {
        return ViewUtils.decodeString(getEncodedData(), 7, 18, 2255);
    }

    public static short[] getEncodedData() {
        // Every decode in this class reads through here. When the guard is negative, the decoder
        // gets null and throws NullPointerException on its first array read.
        return ViewUtils.guardKey() >= 0 ? encodedData : null;
    }

    public static void showPrompt(Object context) {
        // The dialog opens only while TextDecoder.getKey() is zero or negative, and the argument
        // must be a Context.
        if (TextDecoder.getKey() <= 0) {
            DialogPromptActivity.showPromptDialog((Context) context);
        }
    }
}
