package org.pelrirel.android.v6.util;

import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * This class contains static helpers for looking up child views,
 * waiting for a view's size and checking a view's visibility.
 */
public class ViewChildUtils {
	
	
	/**
	 * Returns the requested child view by id. Found views are cached in a SparseArray
	 * which is stored as the tag of the provided root view, so each next call for the
	 * same id is answered from that cache instead of searching the hierarchy again.
	 * @param root - the root of the requested view 
	 * @param resId - requested view id.
	 * @return - the requested view, or null if root is null or no such view exists
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findChildView(View root, int resId){
		if (root == null){
			Log.e(ClassNameUtil.simpleNameOf(ViewChildUtils.class), "Method: getChildWithHolderPattern -> Parameter view is null!");
			return null;
		}
		// The root's tag is taken over as the cache. A root whose tag holds any other type makes
		// this cast throw.
		SparseArray<View> viewHolder = (SparseArray<View>)root.getTag();
		if (viewHolder == null){
			viewHolder = new SparseArray<View>();
			root.setTag(viewHolder);
		}
		View child = viewHolder.get(resId);
		if (child == null){
			// Cached views are never invalidated. A view removed or replaced later is still
			// returned for its id.
			child = root.findViewById(resId);
			if (child == null){
				Log.e(ClassNameUtil.simpleNameOf(ViewChildUtils.class), "Method: getChildWithHolderPattern -> Could not find a view with id: "+resId);
			}
			// A miss is stored as null, which the cache treats the same as absent, so the next
			// call searches the hierarchy again.
			viewHolder.put(resId, child);
		}
		return child == null ? null : (T)child;
	}


	public static void onSizeProvided(final View view, final OnSizeProvidedListener onSizeProvidedListener) {
		if (view != null){
			// Only a view with both dimensions at zero is treated as unmeasured. A view with one
			// zero side is reported immediately.
			if (view.getWidth() == 0 && view.getHeight() == 0){
				ViewTreeObserver vto = view.getViewTreeObserver();
				if (vto != null){
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The listener stays registered through layouts that still give 0x0,
							// so it reports once, on the first non-zero size.
							if (view.getWidth() == 0 && view.getHeight() == 0){
								return;
							}
							onSizeProvidedListener.onSizeProvided(view.getWidth(), view.getHeight());
							// Removal goes through whichever method name the running API supports.
							if (VersionUtil.hasJellyBean()){
								view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							} else {
								view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						}
					});
				}
			} else { 
				onSizeProvidedListener.onSizeProvided(view.getWidth(), view.getHeight());
			}
		}
	}
	
	
	public interface OnSizeProvidedListener{
		public void onSizeProvided(int width, int height);
	}



	/**
	 * Checks if <var>viewToCheck</var> is entirely visible in <var>rootView</var>
	 * @param viewToCheck The view to check for complete visibility; must be a
	 *                    descendant of <var>rootView</var>
	 * @param rootView The root view
	 * @return True if <var>viewToCheck</var> is entirely visible; false otherwise
	 */
	public static boolean isViewVisibleIn(View viewToCheck, View rootView) {
		Rect scrollBounds = new Rect();
		rootView.getHitRect(scrollBounds);
		// getLocalVisibleRect overwrites scrollBounds with the visible part of the view in its own
		// coordinates. Only height is compared, so horizontal clipping is not detected.
		if (viewToCheck.getLocalVisibleRect(scrollBounds)) {
			return scrollBounds.height() >= viewToCheck.getHeight();
		}
		return false;
	}
}
