/*
 * Callback that receives the current map of locked features, or a request to clear them.
 */
package org.pelrirel.android.v6.lock;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

public interface LockStateListener {
	void updateLocks(Map<String, GlobalData.LockedFeatureInfo> allLockedFeatures);

	void clearLocks();
}
