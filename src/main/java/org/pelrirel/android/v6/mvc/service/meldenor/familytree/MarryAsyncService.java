/*
 * Declares four marriage requests that all reply with a MarryEntity. openMarry takes one personId,
 * and the other three take two int ids.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the marry screen; each method is one request.
 */
public interface MarryAsyncService extends AsyncService {

	@ServiceMethod("4245")
	MarryEntity doMarry(@Param("personId") int personId, @Param("partnerId") int partnerId);

	@ServiceMethod("4246")
	MarryEntity openMarry(@Param("personId") int personId);

	/**
	 * Takes the same userId-then-personId pair as checkForAppropriateMember. doMarry instead takes
	 * personId then partnerId.
	 */
	@ServiceMethod("4461")
	MarryEntity marryAbrod(@Param("userId") int userId, @Param("personId") int personId);

	@ServiceMethod("4462")
	MarryEntity checkForAppropriateMember(@Param("userId") int userId, @Param("personId") int personId);
}
