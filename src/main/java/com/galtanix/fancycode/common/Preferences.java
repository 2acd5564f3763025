/*
 * Reads app settings from the default SharedPreferences and narrows most of them to a known set.
 * Each getter supplies a default when the key is missing. All getters except getStyle and
 * shouldRememberContent also map stored values outside the allowed set to that default.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
    public static String getEncoding(final Context context) {
        final String encoding = PreferenceManager.getDefaultSharedPreferences(context).getString("encoding", "UTF-8" /* default value */);
        // Only ISO-8859-1 and Shift_JIS pass through; any other value, such as "UTF-16" or a null
        // stored value, becomes UTF-8.
        return !("ISO-8859-1".equals(encoding) || "Shift_JIS".equals(encoding)) ? "UTF-8" : encoding;
    }

    public static String getErrorCorrectionLevel(final Context context) {
        final String errorCorrectionLevel = PreferenceManager.getDefaultSharedPreferences(context).getString("error_correction_level", "M" /* default value */);
        // H, Q and L are kept, and every other value becomes M.
        return !("H".equals(errorCorrectionLevel) || "Q".equals(errorCorrectionLevel) || "L".equals(errorCorrectionLevel)) ? "M" : errorCorrectionLevel;
    }

    public static String getImageSize(final Context context) {
        final String imageSize = PreferenceManager.getDefaultSharedPreferences(context).getString("image_size", "medium" /* default value */);
        // xlarge, large and small are kept, and every other value becomes medium.
        return !("xlarge".equals(imageSize) || "large".equals(imageSize) || "small".equals(imageSize)) ? "medium" : imageSize;
    }

    /**
     * Returns the stored value if it parses to an int from 1 to 6, else 4. For example, "7" gives
     * 4, and "abc" throws inside the try and also gives 4. A value stored under a non-string type
     * makes getString throw, which the same catch also turns into 4.
     */
    public static int getQuietZone(final Context context) {
        int quietZone = 4 /* default value */;
        try {
            final String qz = PreferenceManager.getDefaultSharedPreferences(context).getString("quiet_zone", "4");
            final int qzValue = Integer.parseInt(qz);
            if (qzValue >= 1 && qzValue <= 6) {
                quietZone = qzValue;
            }
        } catch (final Exception ignore) {
        }
        return quietZone;
    }

    public static String getStyle(Context context) {
        // The style is returned unchecked; BarcodeStyleFactory.findRenderer falls back to its
        // default renderer for unknown values.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("style", "classic_black");
    }

    public static boolean shouldRememberContent(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("remember_content", true);
    }
}
