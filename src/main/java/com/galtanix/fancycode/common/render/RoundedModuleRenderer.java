/*
 * Draws each module of a QR matrix as a rounded square filling its cell, with ONE modules in the
 * given colour and ZERO modules in light gray, on a white bitmap. The white left at the cut
 * corners separates neighbouring modules.
 */
package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import com.galtanix.barcode.RenderParams;

/**
 * Renders QR code with a single color all ONE modules drawned as rounded
 * rectangles.
 */
public class RoundedModuleRenderer extends MatrixRenderer {

	private int color;

	public RoundedModuleRenderer(int color) {
		this.color = color;
	}

	@Override
	public Bitmap render(com.google.zxing.qrcode.encoder.QRCode matrix, RenderParams renderParams) {
		int matrixSize = matrix.getMatrixWidth();
		int moduleSize = renderParams.getModuleSize();
		int border = renderParams.getBorder();

		Bitmap result = Bitmap.createBitmap(renderParams.getImageSize(),
				renderParams.getImageSize(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);

		Paint emptyPaint = new Paint();
		emptyPaint.setAntiAlias(true);
		emptyPaint.setColor(Color.LTGRAY);

		int left, top;
		RectF rectF = new RectF();

		for (int row = 0; row < matrixSize; row++) {
			// row gives the horizontal offset and col the vertical one.
			left = border + row * moduleSize;

			for (int col = 0; col < matrixSize; col++) {
				top = border + col * moduleSize;

				rectF.set(left, top, left + moduleSize, top + moduleSize);

				if (matrix.at(row, col) == 1) {
					// The corner radius is 30 percent of the module, so a 10-pixel module gets
					// 3-pixel arcs; anti-aliasing on both paints smooths them.
					canvas.drawRoundRect(rectF, moduleSize * 0.3f, moduleSize
							* 0.3f, paint);
				} else {
					canvas.drawRoundRect(rectF, moduleSize * 0.3f, moduleSize
							* 0.3f, emptyPaint);
				}
			}
		}

		return result;
	}
}
