/*
 * Fills a white bitmap with one solid square per ONE module in the given colour and leaves ZERO
 * modules as background.
 */
package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.galtanix.barcode.RenderParams;

/**
 * Renders QR code with a single color all ONE modules drawned as squares.
 */
public class SquareModuleRenderer extends MatrixRenderer {

	private int color;

	public SquareModuleRenderer(int color) {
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
		paint.setColor(color);

		int left, top;

		for (int row = 0; row < matrixSize; row++) {
			// row gives the horizontal offset and col the vertical one. With border 4 and
			// moduleSize 10, module (2, 3) covers x from 24 to 34 and y from 34 to 44.
			left = border + row * moduleSize;

			for (int col = 0; col < matrixSize; col++) {
				if (matrix.at(row, col) == 1) {
					top = border + col * moduleSize;

					canvas.drawRect(left, top, left + moduleSize, top + moduleSize, paint);
				}
			}
		}

		return result;
	}

}
