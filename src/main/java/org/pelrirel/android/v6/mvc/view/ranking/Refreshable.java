/*
 * Declares a single refresh method with no arguments and no result.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

public interface Refreshable {
	void refresh();

}
