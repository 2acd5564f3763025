package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import com.galtanix.barcode.RenderParams;

/**
 * Renders every ONE module as an outlined square filled with a radial
 * gradient of a randomly picked color; ZERO modules get a randomly shaded
 * light gray with a gray grid outline.
 */
public class RandomColorRenderer extends MatrixRenderer {

	private int[] colors;

	private int[] offsets;

	/**
	 * Offsets are indexed with the same random index as colors, so offsets needs at least
	 * colors.length entries; an empty colors array fails at the first ONE module.
	 */
	public RandomColorRenderer(int[] colors, int[] offsets) {
		this.colors = colors;
		this.offsets = offsets;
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

		// The shader on this paint is replaced for every ONE module.
		Paint paint = new Paint();
		Paint emptyPaint = new Paint();

		// The default stroke width of 0 draws a one-pixel hairline outline.
		Paint stroke = new Paint();
		stroke.setStyle(Paint.Style.STROKE);
		
		Paint grid = new Paint();
		grid.setColor(Color.LTGRAY);
		grid.setStyle(Paint.Style.STROKE);
		
		// find amount of colors
		int len = colors.length;

		// positions
		int left, top;

		// Math.random() decides colours and shades, so two renders of the same matrix differ.
		for (int row = 0; row < matrixSize; row++) {
			left = border + row * moduleSize;

			for (int col = 0; col < matrixSize; col++) {
				top = border + col * moduleSize;

				// offset color factor
				int fc = (int) (Math.random() * 5);

				// fc is 0 to 4 and is drawn for every cell, whether or not the module is set.
				if (matrix.at(row, col) == 1) {
					// find a random color (its index)
					int r = (int) (Math.random() * len);

					// The darkening is plain int subtraction on the packed colour, e.g. fc 3 with
					// offset 0x00101010 lowers each channel by 0x30.
					paint.setShader(new RadialGradient(left, top
							+ moduleSize, moduleSize * 2.5f,	(colors[r] - fc *  offsets[r]), Color.WHITE, Shader.TileMode.MIRROR));

					stroke.setColor(colors[r]);
					canvas.drawRect(left, top, left + moduleSize,
							top + moduleSize, paint);
					canvas.drawRect(left, top, left + moduleSize,
							top + moduleSize, stroke);

				} else {
					// LTGRAY is 0xFFCCCCCC; adding at most 4 * 0x0A0A0A gives 0xFFF4F4F4, so no
					// channel overflows.
					emptyPaint.setColor(Color.LTGRAY + 0x000A0A0A * fc);

					canvas.drawRect(left, top, left + moduleSize, top
							+ moduleSize, emptyPaint);
					canvas.drawRect(left, top, left + moduleSize, top
							+ moduleSize, grid);
				}
			}
		}

		return result;
	}

}
