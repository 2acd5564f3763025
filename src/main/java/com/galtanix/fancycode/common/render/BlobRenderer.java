/*
 * Draws a QR matrix into a white bitmap where ONE modules merge into blobs. From each cell's eight
 * neighbours it cuts convex corners diagonally, turns isolated modules into octagons and bridges
 * concave corners with triangles drawn in empty cells. All shapes share one gradient paint laid
 * out in bitmap coordinates, so colour flows across modules, and each cell paints only inside its
 * own square.
 */
package com.galtanix.fancycode.common.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import com.galtanix.barcode.RenderParams;

/**
 * Custom blob art renderer. Renders QR code as blob art using a mirrored
 * radial gradient centered at the bottom-left corner and with two colors.
 * Modules are drawned as amorphous shapes, contouring the QR code.
 */
public class BlobRenderer extends MatrixRenderer {

	private int centerColor;
	private int edgeColor;

	public BlobRenderer(int centerColor, int edgeColor) {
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
		// The gradient centres on the bottom-left corner with a radius of a quarter of the image.
		// MIRROR tiling reverses the colour ramp every radius, so with a 400-pixel image a point
		// 150 pixels from that corner maps back to halfway between the two colours.
		paint.setShader(new RadialGradient(0, renderParams.getImageSize(), renderParams.getImageSize() / 4,
				centerColor, edgeColor, Shader.TileMode.MIRROR));

		Paint whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);

		int left, top;

		float half = moduleSize * 0.5f;
		float quater = moduleSize * 0.25f;
		float threeQuaters = moduleSize * 0.75f;

		Path path = new Path();

		for (int row = 0; row < matrixSize; row++) {
			left = border + row * moduleSize;

			for (int col = 0; col < matrixSize; col++) {
				top = border + col * moduleSize;

				// row sets x and col sets y, so north is the cell above on screen. Each test
				// checks the index bounds first, so cells outside the matrix count as ZERO and
				// edge modules are shaped on their outer sides.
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
					// A module with no side neighbours becomes an octagon whose corners are cut a
					// quarter module deep; with moduleSize 8 the vertices sit 2 and 6 pixels along
					// each side.
					if (!north && !west && !east && !south) {
						path.reset();
						path.moveTo(left + quater, top);
						path.lineTo(left + threeQuaters, top);
						path.lineTo(left + moduleSize, top + quater);
						path.lineTo(left + moduleSize, top + threeQuaters);
						path.lineTo(left + threeQuaters, top + moduleSize);
						path.lineTo(left + quater, top + moduleSize);
						path.lineTo(left, top + threeQuaters);
						path.lineTo(left, top + quater);
						path.close();

						canvas.drawPath(path, paint);
					} else {
						canvas.drawRect(left, top, left + moduleSize, top
								+ moduleSize, paint);

						// A corner quadrant is whitened only when neither adjoining side neighbour
						// is ONE. The diamond drawn afterwards covers the inner half of that
						// quadrant, which leaves a diagonal cut; drawing the diamond first would
						// let these white squares erase it.
						if (!north && !west) {
							canvas.drawRect(left, top, left + half, top + half,
									whitePaint);
						}

						if (!north && !east) {
							canvas.drawRect(left + half, top, left + moduleSize,
									top + half, whitePaint);
						}

						if (!west && !south) {
							canvas.drawRect(left, top + half, left + half, top
									+ moduleSize, whitePaint);
						}

						if (!east && !south) {
							canvas.drawRect(left + half, top + half, left
									+ moduleSize, top + moduleSize, whitePaint);
						}
						
						path.reset();
						path.moveTo(left + half, top);
						path.lineTo(left + moduleSize, top + half);
						path.lineTo(left + half, top + moduleSize);
						path.lineTo(left, top + half);
						path.close();

						canvas.drawPath(path, paint);
					}
				} else {
					// In an empty cell a quadrant is filled only when both side neighbours and the
					// diagonal between them are ONE, which closes the notch at an inner corner.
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
					
					path.reset();
					path.moveTo(left + half, top);
					path.lineTo(left + moduleSize, top + half);
					path.lineTo(left + half, top + moduleSize);
					path.lineTo(left, top + half);
					path.close();

					// The white diamond trims each filled quadrant to the triangle outside it,
					// which turns the inner corner into a diagonal bridge. Over a cell with no
					// filled quadrant it changes nothing.
					canvas.drawPath(path, whitePaint);
				}
			}
		}

		return result;
	}

}
