/*
 * Contract an ad network implements: bind activity and listener, fetch ads, show one.
 */
package org.pelrirel.android.v6.ads;

import android.app.Activity;

public interface AdsPlatform {
	void setActivity(Activity activity);

    void setListener(AdsListener listener);

    void initialize(Activity activity);

    void show();
}
