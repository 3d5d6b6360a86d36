/*
 * Declares one friend-invite request that returns a RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.social;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the social screen; each method is one request.
 */
public interface SocialAsyncService extends AsyncService {

	/**
	 * Sends two ids as longs, uid and fuid, with a username string and an int pid.
	 */
	@ServiceMethod("4570")
	RequestResultEntity friendInvite(@Param("uid") long uid, @Param("fuid") long fuid, @Param("username") String username, @Param("pid") int pid);
}
