package dev.galritor.createnumismatics.util;

import java.util.Locale;

public class TextUtils {
    /** Groups thousands, e.g. 1234567 gives "1,234,567". */
    public static String formatInt(int value) {
        return String.format(Locale.ROOT, "%,d", value);
    }
}
