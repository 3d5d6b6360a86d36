package org.pelrirel.android.v6.mvc.view.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

/**
 * Layout provider that inflates views into a new relative layout root
 * 
 */
public final class RelativeRootViewProvider implements BaseViewBuilder {

	/**
	 * Context used to create the root view
	 */
	private final Context context;

	/**
	 * Create layout provider
	 * 
	 * @param ctx
	 *            Context to be used
	 */
	public RelativeRootViewProvider(Context ctx) {
		context = ctx;
	}

	@Override
	public final View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {
		// A new root is built on every call, so each inflated layout gets its own parent carrying
		// the id view_root.
		IORelativeLayout rootView = new IORelativeLayout(context);
		rootView.setId(R.id.view_root);
		// Since the layout attaches to rootView, inflate returns rootView, not the layout's top
		// view.
		View viewChild = inflater.inflate(viewLayoutId, rootView, true);
		return viewChild;
	}

	@Override
	public final int getLayoutId(boolean isTab) {
		// No base layout is supplied; 0 is never a valid Android resource id.
		return 0;
	}

	@Override
	public final void setVisibility(View viewChild, int visibility) {
		viewChild.setVisibility(visibility);
	}
}
