/*
 * Static helpers that build the app's dialogs and map settings to concrete values. Each choice
 * dialog reads the current setting through Preferences, finds its position in a values resource
 * array, shows the parallel keys array as single-choice rows with that row checked, and hands the
 * values array to a click listener that updates the shared QrCodeSettings and saves the
 * preference. The about dialog is built in code from text views and two buttons inside a scroll
 * view. clearFormPreferences wipes the saved inputs of every form in one commit.
 */
package com.galtanix.fancycode.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtanix.fancycode.R;
import com.galtanix.fancycode.common.form.ContactForm;
import com.galtanix.fancycode.common.form.EmailForm;
import com.galtanix.fancycode.common.form.TelephoneForm;
import com.galtanix.fancycode.common.form.TextForm;
import com.galtanix.fancycode.common.form.UrlForm;
import com.galtanix.fancycode.common.form.WifiForm;

public class DialogUtils {
    /**
     * Converts a size key to a pixel edge length: "xlarge" gives 800, "large" 650, "small" 250.
     * Anything else gives 450, including "medium", an unknown key or null. Null is accepted
     * because equals is called on the constants.
     */
    public static int sizeToPixels(final String sizeKey) {
        int pixels;
        if ("xlarge".equals(sizeKey)) {
            pixels = 800;
        } else if ("large".equals(sizeKey)) {
            pixels = 650;
        } else if ("small".equals(sizeKey)) {
            pixels = 250;
        } else {
            pixels = 450;
        }
        return pixels;
    }

    public static AlertDialog createAboutDialog(final Activity activity, final int titleId, final int iconId, final boolean showTitleVersion) {
        // Reads the theme's primary text colour so the first line matches the current theme.
        final TypedArray attrs = activity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.textColorPrimary,
        });

        final LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        TextView text = new TextView(activity);
        text.setLayoutParams(params);
        text.setText("Copyright (c) 2016 Example Studio");
        // 0xFFFFFF is returned when the theme defines no such colour.
        text.setTextColor(attrs.getColor(0, 0xFFFFFF));
        text.setTextSize(18);
        layout.addView(text);

        // Recycling must come after getColor, because a recycled TypedArray must not be read
        // again.
        attrs.recycle();

        // This params object, with its top margin of 10, is shared by the link text and both
        // buttons below, so changing it changes the spacing of all three.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = 10;

        text = new TextView(activity);
        text.setLayoutParams(params);
        // Web addresses in this text become tappable links.
        text.setAutoLinkMask(Linkify.WEB_URLS);
        text.setText("www.studio.example");
        text.setTextSize(18);
        layout.addView(text);

        final Button rate = new Button(activity);
        rate.setLayoutParams(params);
        rate.setCompoundDrawablePadding(4);
        rate.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.commons_star),
                null, null, null);
        rate.setText(R.string.commons_rate_it);
        // The click is handled by RateClickListener, which opens the market through
        // MarketLauncher.
        rate.setOnClickListener(new RateClickListener(activity));
        layout.addView(rate);


        final Button fb = new Button(activity);
        fb.setCompoundDrawablePadding(4);
        fb.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.commons_fb),
                null, null, null);
        fb.setLayoutParams(params);
        fb.setText(R.string.commons_fb);
        // The click is handled by FacebookClickListener, which opens a fixed web address.
        fb.setOnClickListener(new FacebookClickListener(activity));
        layout.addView(fb);

        final ScrollView scroll = new ScrollView(activity);
        scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroll.addView(layout);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(iconId);
        // The title is the given string plus the installed version name. If the package lookup
        // fails, the exception is swallowed and the dialog has no title.
        try {
            final PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            builder.setTitle(activity.getString(titleId) + " " + info.versionName);
        } catch (final PackageManager.NameNotFoundException ignore) {
        }
        builder.setView(scroll);
        // A null listener on the neutral button means the button only closes the dialog.
        builder.setNeutralButton(R.string.commons_close, null);
        return builder.create();
    }

    public static AlertDialog createContentTypeDialog(final Context context, final ContentType contentType) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.content_type);
        // The rows come from content_type_keys and getSelectedIndex supplies the checked row; the
        // click listener maps the tapped position through content_type_values.
        builder.setSingleChoiceItems(R.array.content_type_keys, contentType.getSelectedIndex(), new ContentTypeClickListener(context, contentType));
        return builder.create();
    }

    public static AlertDialog createErrorCorrectionDialog(final Context context, final QrCodeSettings previewParams) {
        // index stays -1 when the stored level is not in the values array, and the single-choice
        // list then shows no checked row. Preferences normalises the level to H, Q, L or M, so a
        // match depends on the values array containing those strings.
        int index = -1;
        final String ecl = Preferences.getErrorCorrectionLevel(context);
        final String[] values = context.getResources().getStringArray(R.array.error_correction_level_values);
        for (int i = 0; i < values.length; i++) {
            if (ecl.equals(values[i])) {
                index = i;
                break;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.error_correction_level);
        builder.setSingleChoiceItems(R.array.error_correction_level_keys, index, new ErrorCorrectionClickListener(previewParams, values, context));
        return builder.create();
    }

    /**
     * Each form's clear method only stages removals on the shared editor; the single commit at the
     * end writes them all at once.
     */
    public static void clearFormPreferences(final Context context) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ContactForm.clearSavedValues(editor);
        EmailForm.clearSavedValue(editor);
        TelephoneForm.clearSavedValue(editor);
        TextForm.clearSavedValue(editor);
        UrlForm.clearSavedValue(editor);
        WifiForm.clearSavedValues(editor);
        editor.commit();
    }

    public static AlertDialog createImageSizeDialog(final Context context, final QrCodeSettings previewParams) {
        int index = -1;
        final String isz = Preferences.getImageSize(context);
        final String[] values = context.getResources().getStringArray(R.array.image_size_values);
        for (int i = 0; i < values.length; i++) {
            if (isz.equals(values[i])) {
                index = i;
                break;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.image_size);
        builder.setSingleChoiceItems(R.array.image_size_keys, index, new ImageSizeClickListener(previewParams, values, context));
        return builder.create();
    }

    public static AlertDialog createQuietZoneDialog(final Context context, final QrCodeSettings previewParams) {
        int index = -1;
        // The quiet zone is stored as an int, so it is turned into a string before comparing with
        // the string resource values; for example 4 becomes "4".
        final String qz = String.valueOf(Preferences.getQuietZone(context));
        final String[] values = context.getResources().getStringArray(R.array.quiet_zone_values);
        for (int i = 0; i < values.length; i++) {
            if (qz.equals(values[i])) {
                index = i;
                break;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.quiet_zone_margin);
        builder.setSingleChoiceItems(R.array.quiet_zone_keys, index, new QuietZoneClickListener(previewParams, values, context));
        return builder.create();
    }
}
