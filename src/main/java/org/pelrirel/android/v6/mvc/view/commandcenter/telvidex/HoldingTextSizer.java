/*
 * Sizes one holding label once its width is known. All values scale linearly from a 140-pixel
 * reference width. The computed margins and text size are also written onto the adapter's fields.
 * The label is held weakly, so a label that is already gone is skipped.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.ViewUtils2;

@SuppressWarnings("Convert2Lambda")
public final class HoldingTextSizer implements ViewUtils2.OnSizeReadyCallback {
	public final TelviDexHoldingsView.HoldingsAdapter adapter;
	public final WeakReference<TextView> viewRef;
	public final String text;

	public HoldingTextSizer(TelviDexHoldingsView.HoldingsAdapter adapter,
					 WeakReference<TextView> viewRef, String text) {
		this.adapter = adapter;
		this.viewRef = viewRef;
		this.text = text;
	}

	@Override
	public void onSizeReady(int viewWidth, int viewHeight) {
		final TextView holdingText = viewRef.get();
		if (holdingText != null) {
			float width = (float) viewWidth;
			// Example: a width of 280 gives k = 2, so marginTop is (int) 29.4 = 29, marginRight is
			// (int) 18.76 = 18, and the text size is 66 px.
			float k = width / 140f;
			adapter.marginTop = (int) (14.7f * k);
			adapter.marginRight = (int) (9.38f * k);
			adapter.textSize = 33f * k;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holdingText.getLayoutParams();
			params.topMargin = adapter.marginTop;
			params.rightMargin = adapter.marginRight;
			holdingText.setLayoutParams(params);
			// The unit is pixels because the size was derived from the pixel width, not scaled by
			// density.
			holdingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.textSize);
			holdingText.setText(text);
		}
	}
}
