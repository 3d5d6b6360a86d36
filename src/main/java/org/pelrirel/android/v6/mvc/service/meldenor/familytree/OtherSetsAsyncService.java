/*
 * Declares nine court and family requests. Eight come in pairs, one with no arguments and one
 * taking an int userId, and each pair member has its own id. pendingMarriages and pendingToCourt
 * are overloaded by name, while the court and relatives pairs use an other prefix instead.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the other sets screen; each method is one request.
 */
public interface OtherSetsAsyncService extends AsyncService {

	@ServiceMethod("4247")
	CourtEntity courtMembers();

	@ServiceMethod("4248")
	CourtEntity otherCourtMembers(@Param("userId") int userId);

	@ServiceMethod("4249")
	PendingEntity pendingMarriages();

	@ServiceMethod("4250")
	PendingEntity pendingMarriages(@Param("userId") int userId);

	@ServiceMethod("4251")
	PendingEntity pendingToCourt();

	@ServiceMethod("4252")
	PendingEntity pendingToCourt(@Param("userId") int userId);

	@ServiceMethod("4253")
	RelativesEntity relatives();

	@ServiceMethod("4254")
	RelativesEntity otherRelatives(@Param("userId") int userId);

	/**
	 * acceptToCourt is the one request here that takes a proposalId, and it replies with a
	 * PendingEntity.
	 */
	@ServiceMethod("4463")
	PendingEntity acceptToCourt(@Param("proposalId") int proposalId);
}
