/*
 * Main screen: the content-type selector decides which form layout is inflated into the scroll
 * container, the form's toggle enables the preview button, and preview sends the form's content to
 * PreviewActivity. loadForm runs once in onCreate and again on every content-type change through
 * FormRefreshListener. onPause commits the content type, plus the form when content is to be
 * remembered, to the default shared preferences. The listener classes reach adView, previewButton
 * and form directly, which is why those fields are package-visible.
 */
package com.galtanix.fancycode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galtanix.commons.delay.Delayer;
import com.galtanix.commons.eula.Eula;
import com.galtanix.commons.digest.Md5Util;
import com.galtanix.fancycode.common.ContentType;
import com.galtanix.fancycode.common.DialogUtils;
import com.galtanix.fancycode.common.Preferences;
import com.galtanix.fancycode.common.form.SavableForm;

public class FancyCodeActivity extends Activity {

	private static final int ABOUT_DIALOG = 1;
	private static final int CONTENT_TYPE_DIALOG = 2;

	AdView adView;

	private ContentType contentType;
	Button previewButton;
	private Button clearButton;

	SavableForm form;

	/**
	 * These are managed dialogs: the Activity calls this once per id and then reuses the result,
	 * so the content-type dialog keeps the contentType it was given on first show.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch (id) {
		case ABOUT_DIALOG:
			dialog = DialogUtils.createAboutDialog(this, R.string.app_name, R.drawable.ic_launcher, false);
			break;
		case CONTENT_TYPE_DIALOG:
			dialog = DialogUtils.createContentTypeDialog(this, contentType);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// close the app when its name no longer matches the expected hash
		if(!Md5Util.md5Hex(getString(R.string.app_name)).equals("8b724db122b63559c9ac399efc343007")){
			finish();
		}
		Eula.checkEula(this);
		setContentView(R.layout.main);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adData = new AdRequest.Builder().build();
		// The ad view is only added to the layout and loaded when the delayed AdLoadRunnable runs,
		// not here.
		Delayer.runDelayed(this, 1000L, new AdLoadRunnable(this, adData));

		contentType = new ContentType(this);
		contentType.setOnCheckedChangeListener(new FormRefreshListener(this));

		clearButton = (Button) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new ClearClickListener(this));

		previewButton = (Button) findViewById(R.id.preview_button);
		previewButton.setOnClickListener(new PreviewClickListener(this));

		// previewButton and contentType must both be set before this call, because loadForm
		// disables the button and reads the content type.
		loadForm();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the three handled items and lets the superclass answer for any other
		// item.
		boolean rc = true;
		switch (item.getItemId()) {
		case R.id.menu_about:
			showDialog(ABOUT_DIALOG);
			break;
		case R.id.menu_content_type:
			showDialog(CONTENT_TYPE_DIALOG);
			break;
		case R.id.menu_settings:
			startActivity(new Intent().setClass(this, SettingsActivity.class));
			break;
		default:
			rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}

	@Override
	protected void onPause() {
		if (adView != null) adView.pause();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		contentType.save(editor);
		if (form != null && Preferences.shouldRememberContent(this)) {
			form.save(editor);
		}
		// commit writes synchronously, so the values are stored before the paused activity can be
		// killed.
		editor.commit();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
	}

	final void loadForm() {
		// disable preview button for form
		previewButton.setEnabled(false);

		// The form is null on the first call, so nothing is stored then.
		if (form != null && Preferences.shouldRememberContent(this)) {
			form.store();
		}

		// replace layout
		ScrollView formContainer = (ScrollView) findViewById(R.id.form_container);
		// A ScrollView hosts a single direct child, so the previous form must be removed before
		// the new one is added.
		formContainer.removeAllViews();

		TextView contentTypeLabel = (TextView) findViewById(R.id.content_type_label);
		contentTypeLabel.setText(contentType.getContentKey());

		// The layout is found by name: for example, a content value of "text" resolves layout
		// form_text. A value with no matching layout gives id 0.
		int formId = getResources().getIdentifier("form_" + contentType.getContentValue(), "layout", getPackageName());
		// Inflated without a parent, so the root view of each form layout must implement
		// SavableForm. The toggle listener re-enables preview once the new form reports checked.
		form = (SavableForm) getLayoutInflater().inflate(formId, null);
		form.setOnCheckedChangeListener(new FancyCodeToggleListener(this));
		formContainer.addView((View) form);
	}
}
