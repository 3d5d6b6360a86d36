/*
 * Starts an asynchronous Picasso load of an image path, scales it to a size given by two dimension
 * resources, and hands the result to a CompoundDrawableTarget that places it on a TextView.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public final class CompoundDrawableLoader {

	public static void loadCompoundDrawable(final FragmentActivity activity, final TextView textView,
	                                        final String imagePath, final CompoundDrawablePosition drawablePosition,
	                                        final int drawableWidth, final int drawableHeight) {
		// A null activity, view or path quietly ends the call before any request is built.
		if (activity == null || textView == null || imagePath == null) {
			return;
		}

		com.squareup.picasso.RequestCreator creator = Picasso.get().load(imagePath);
		creator.config(Bitmap.Config.ARGB_8888);

		Resources resources = activity.getResources();

		// The width and height arguments are dimension resource ids, not pixels: a 24dp resource
		// on a density-2 screen yields 48.
		int width = resources.getDimensionPixelSize(drawableWidth);
		int height = resources.getDimensionPixelSize(drawableHeight);
		// Together with centerInside, the bitmap is scaled to fit inside width by height while
		// keeping its aspect ratio.
		creator.resize(width, height);
		// Center the image inside the requested size
		creator.centerInside();

		CompoundDrawableTarget target = new CompoundDrawableTarget(activity, drawablePosition, textView);
		creator.into(target);
	}

	/**
	 * Abstract Picasso target that holds the activity only weakly, plus a label and key for
	 * subclasses.
	 */
	public abstract static class ContextTarget implements com.squareup.picasso.Target {

		public final WeakReference<Context> contextRef;
		public final String label;
		public final String key;

		public ContextTarget(FragmentActivity activity, String label, String key) {
			contextRef = new WeakReference<>(activity);
			this.label = label;
			this.key = key;
		}
	}
}
