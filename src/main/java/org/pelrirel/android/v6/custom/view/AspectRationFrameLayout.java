package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout whose height follows its width by a set ratio (width / height); a ratio of 0, the
 * default, leaves the measuring as it is.
 */
public class AspectRationFrameLayout extends FrameLayout {

	private float aspectRatio;

	public AspectRationFrameLayout(Context context) {
		super(context);
	}

	public AspectRationFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AspectRationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets width / height, e.g. 1.22 makes a 122 px wide frame 100 px high, and lays out again.
	 */
	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
