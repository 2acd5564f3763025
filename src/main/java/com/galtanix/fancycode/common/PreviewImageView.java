/*
 * An ImageView that reuses CompoundButton.OnCheckedChangeListener as a plain callback, calling it
 * with (null, false) after the normal image drawing is done. The listener is optional; without one
 * the view behaves like an ordinary ImageView.
 */
package com.galtanix.fancycode.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * ImageView that notifies its OnCheckedChangeListener after every onDraw
 */
public class PreviewImageView extends ImageView {
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public PreviewImageView(final Context context) {
        super(context);
    }

    public PreviewImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs after super.onDraw, so the image is already drawn when the listener runs. It
        // fires on every redraw, not only when the image content changes.
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(null, false);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedListener = listener;
    }
}
