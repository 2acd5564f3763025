/*
 * Handles a style tap. It stores the value under "style" in the default shared preferences,
 * returns the label and value as style_key and style_value with RESULT_OK, and closes the picker.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

class StyleItemClickListener implements AdapterView.OnItemClickListener {

    private final StyleActivity activity;
    private final StyleAdapter adapter;

    StyleItemClickListener(StyleActivity activity, StyleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String styleValue = adapter.getValue(position);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("style", styleValue);
        // Committed synchronously before finishing, so the settings summary, which is read in
        // onResume, already sees the new style.
        editor.commit();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("style_key", adapter.getKey(position));
        bundle.putString("style_value", styleValue);
        intent.putExtras(bundle);
        // PreviewActivity reads this result under request code 1. When the picker is started from
        // settings without a result request, only the stored preference has any effect.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
