/*
 * Picasso target that puts a loaded bitmap onto one side of a TextView as its compound drawable,
 * chosen by the position's ordinal.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Set;

public final class CompoundDrawableTarget implements com.squareup.picasso.Target {

	/**
	 * Picasso keeps its targets weakly, so this static set holds each target strongly from
	 * construction until a load callback removes it.
	 */
	private static final Set<CompoundDrawableTarget> pendingTargets = new HashSet<CompoundDrawableTarget>();

	public final Context context;
	public final CompoundDrawablePosition position;
	public final TextView textView;

	public CompoundDrawableTarget(FragmentActivity activity, CompoundDrawablePosition position, TextView textView) {
		context = activity;
		this.position = position;
		this.textView = textView;
		pendingTargets.add(this);
	}

	@Override
	public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
		// Removing first releases the target whether or not the drawable is applied below.
		pendingTargets.remove(this);

		if (context != null) {
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			BitmapDrawable startDrawable = null;
			BitmapDrawable topDrawable = null;
			BitmapDrawable endDrawable = null;
			BitmapDrawable bottomDrawable = null;

			// Ordinal 1 is top, 2 end and 3 bottom; every other ordinal, including 0, falls to the
			// start side.
			switch(position.ordinal()) {
				case 1:
					topDrawable = drawable;
					break;
				case 2:
					endDrawable = drawable;
					break;
				case 3:
					bottomDrawable = drawable;
					break;
				default:
					startDrawable = drawable;
					break;
			}

			// All four sides are set at once, so any drawable already on the other three sides is
			// cleared.
			textView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
		}
	}

	@Override
	public void onBitmapFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
		// A failed load only releases the target; the TextView keeps whatever drawables it had.
		pendingTargets.remove(this);

	}
}
