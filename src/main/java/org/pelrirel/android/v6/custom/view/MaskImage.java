package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows a picture cut to the shape of a mask: the result has the mask's size, the
 * picture fills it less the margins (in pixels), and only where the mask is opaque is it drawn.
 */
public class MaskImage extends ImageView {

	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;

	public MaskImage(Context context) {
		super(context);
	}

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the picture masked by mask; a null mask shows the picture as it is.
	 */
	public void setMaskedBitmap(Bitmap picture, Bitmap mask) {
		if (picture == null || mask == null) {
			setImageBitmap(picture);
			return;
		}
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(picture, null, new Rect(marginLeft, marginTop,
				result.getWidth() - marginRight, result.getHeight() - marginBottom), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		setImageBitmap(result);
	}

	/**
	 * Sets the scale type of the image itself.
	 */
	public void setScaleTypeForReal(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}
}
