package org.pelrirel.android.v6.mvc.service.alliance.members;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the welda tec screen; each method is one request.
 */
public interface WeldaTecAsyncService extends AsyncService {

	@ServiceMethod("4016")
	WeldaTecEntity loadMembers();

	@ServiceMethod("4017")
	WeldaTecEntity loadMembers(@Param("alliance_id") int alliance_id);

	@ServiceMethod("4018")
	WeldaTecEntity changePosition(@Param("userId") String userId, @Param("position") int position);

	@ServiceMethod("4019")
	WeldaTecEntity loadArmies(@Param("uid") String uid);

	@ServiceMethod("4020")
	WeldaTecEntity assign(@Param("userId") int userId, @Param("commanderId") int commanderId);
}
