package org.pelrirel.android.v6.mvc.service.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the other sets screen; each method is one request.
 */
public interface OtherSetsAsyncService extends AsyncService {

	@ServiceMethod("4247")
	RequestResultEntity courtMembers();

	@ServiceMethod("4248")
	RequestResultEntity otherCourtMembers(@Param("userId") int userId);

	@ServiceMethod("4249")
	RequestResultEntity pendingMarriages();

	@ServiceMethod("4250")
	RequestResultEntity pendingMarriages(@Param("userId") int userId);

	@ServiceMethod("4251")
	RequestResultEntity pendingToCourt();

	@ServiceMethod("4252")
	RequestResultEntity pendingToCourt(@Param("userId") int userId);

	@ServiceMethod("4253")
	RequestResultEntity relatives();

	@ServiceMethod("4254")
	RequestResultEntity otherRelatives(@Param("userId") int userId);

	@ServiceMethod("4463")
	PendingEntity acceptToCourt(@Param("proposalId") int proposalId);
}
