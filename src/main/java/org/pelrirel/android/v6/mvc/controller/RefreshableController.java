package org.pelrirel.android.v6.mvc.controller;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * The RefreshableController extends BaseController and holds a listener used
 * to refresh the parent.
 * 
 */
public abstract class RefreshableController extends BaseController {

	/**
	 * Null until setRefreshListener is called, so callers need to check before using it.
	 */
	public ConfigurableDialog.RefreshListener refreshListener;

	public final void setRefreshListener(ConfigurableDialog.RefreshListener refreshParentListener) {
		refreshListener = refreshParentListener;
	}

}
