/*
 * Formats an int with comma grouping in the root locale, so 1000 becomes 1,000.
 */
package dev.galritor.createnumismatics.util;

import java.util.Locale;

public class TextUtils {
    public static String formatInt(int value) {
        return String.format(Locale.ROOT, "%,d", value);
    }
}
