/*
 * Draws a QR matrix into a white bitmap with ONE modules as smooth blobs in a two-colour gradient.
 * Convex corners of a module are rounded off, and concave corners between ONE modules are filled
 * with a matching curve. The neighbour tests match the blob style, but circular arcs replace the
 * diagonal cuts. One gradient paint in bitmap coordinates covers all modules, and each cell only
 * draws inside its own square.
 */
package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import com.galtanix.barcode.RenderParams;

/**
 * Renders QR code with a two-color radial gradient; isolated corners of
 * modules are rounded and inner corners between neighbouring modules are
 * filled.
 */
public class RoundedGradientRenderer extends MatrixRenderer {

	private int centerColor;
	private int edgeColor;

	public RoundedGradientRenderer(int centerColor, int edgeColor) {
		this.centerColor = centerColor;
		this.edgeColor = edgeColor;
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
		paint.setDither(true);
		paint.setShader(new RadialGradient(0, renderParams.getImageSize(), renderParams.getImageSize() / 4,
				centerColor, edgeColor, Shader.TileMode.MIRROR));

		Paint emptyPaint = new Paint();
		emptyPaint.setAntiAlias(true);
		emptyPaint.setColor(Color.WHITE);

		int left, top;
		float half = moduleSize * 0.5f;

		RectF rectF = new RectF();

		for (int row = 0; row < matrixSize; row++) {
			left = border + row * moduleSize;

			for (int col = 0; col < matrixSize; col++) {
				top = border + col * moduleSize;

				// rectF is reused for every cell. Because the radii below equal half the side,
				// drawRoundRect on it paints a full circle inscribed in the cell.
				rectF.set(left, top, left + moduleSize, top + moduleSize);

				// Bounds are checked before each read, so cells outside the matrix count as ZERO;
				// col picks the vertical neighbour and row the horizontal one.
				boolean northWest = row > 0 && col > 0
						&& matrix.at(row - 1, col - 1) == 1;
				boolean north = col > 0 && matrix.at(row, col - 1) == 1;
				boolean northEast = row < (matrixSize - 1) && col > 0
						&& matrix.at(row + 1, col - 1) == 1;
				boolean west = row > 0 && matrix.at(row - 1, col) == 1;
				boolean east = row < (matrixSize - 1)
						&& matrix.at(row + 1, col) == 1;
				boolean southWest = row > 0 && col < (matrixSize - 1)
						&& matrix.at(row - 1, col + 1) == 1;
				boolean south = col < (matrixSize - 1)
						&& matrix.at(row, col + 1) == 1;
				boolean southEast = row < (matrixSize - 1)
						&& col < (matrixSize - 1)
						&& matrix.at(row + 1, col + 1) == 1;

				if (matrix.at(row, col) == 1) {
					canvas.drawRect(left, top, left + moduleSize, top
							+ moduleSize, paint);

					// A corner quadrant is whitened only when neither adjoining side neighbour is
					// ONE. The circle drawn after it repaints everything but the area outside the
					// arc, which gives a rounded corner; drawing the circle first would let the
					// white erase it.
					if (!north && !west) {
						canvas.drawRect(left, top, left + half, top + half,
								emptyPaint);
					}

					if (!north && !east) {
						canvas.drawRect(left + half, top, left + moduleSize,
								top + half, emptyPaint);
					}

					if (!west && !south) {
						canvas.drawRect(left, top + half, left + half, top
								+ moduleSize, emptyPaint);
					}

					if (!east && !south) {
						canvas.drawRect(left + half, top + half, left
								+ moduleSize, top + moduleSize, emptyPaint);
					}
					
					canvas.drawRoundRect(rectF, half, half, paint);
				} else {
					// Quadrants of an empty cell are filled where both side neighbours and the
					// diagonal are ONE. The white circle drawn next carves this fill into a
					// concave fillet.
					if (northWest && north && west) {
						canvas.drawRect(left, top, left + half, top + half, paint);
					}

					if (north && northEast && east) {
						canvas.drawRect(left + half, top, left + moduleSize,
								top + half, paint);
					}

					if (west && southWest && south) {
						canvas.drawRect(left, top + half, left + half, top
								+ moduleSize, paint);
					}

					if (east && south && southEast) {
						canvas.drawRect(left + half, top + half, left
								+ moduleSize, top + moduleSize, paint);
					}
					
					canvas.drawRoundRect(rectF, half, half, emptyPaint);
				}
			}
		}

		return result;
	}

}
