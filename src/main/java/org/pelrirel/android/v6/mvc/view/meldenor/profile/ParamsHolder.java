package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;

/**
 * This interface is used for classes that can have parameters set and get.
 * 
 */
public interface ParamsHolder {

	/**
	 * Returns parameters of instance implementing this interface.
	 * 
	 * @return
	 *         Parameters.
	 */
	Bundle getParams();

	/**
	 * Sets parameters for instance implementing this interface.
	 * 
	 * @param params
	 *            Parameters to set.
	 */
	void setParams(Bundle params);
}
