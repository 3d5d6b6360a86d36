package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.view.View;

/**
 * This interface is used for classes that bear a root view.
 * 
 */
public interface ContentHolder {
	/**
	 * This method will return the root view.
	 * 
	 * @return
	 *         The root view.
	 */
	View getContentView();
}
