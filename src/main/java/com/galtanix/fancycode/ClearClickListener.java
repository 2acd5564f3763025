/*
 * Clears the activity's current form when the clear button is clicked, and does nothing while no
 * form has been inflated yet.
 */
package com.galtanix.fancycode;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    private final FancyCodeActivity activity;

    ClearClickListener(FancyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.form != null) {
            activity.form.clear();
        }
    }
}
