/*
 * Declares one call with no arguments, bound to service id 226, that returns the special-resources
 * entity.
 */
package org.pelrirel.android.v6.mvc.service.pelvetor.specialresources;

import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PelveTorSpecialResourcesAsyncService extends AsyncService {
	@ServiceMethod("226")
	PelveTorSpecialResourcesEntity loadResources();
}
