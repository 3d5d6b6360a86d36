package org.pelrirel.android.v6.mvc.service.profile;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the profile screen; each method is one request.
 */
public interface ProfileAsyncService extends AsyncService {

	@ServiceMethod("4315")
	RequestResultEntity loadMyProfile();

	@ServiceMethod("4316")
	RequestResultEntity removeAvatarAlliance(@Param("param0") boolean param0);

	@ServiceMethod("4317")
	RequestResultEntity loadAvatars(@Param("param0") int param0);

	@ServiceMethod("4318")
	RequestResultEntity invite(@Param("i2") int i2);

	@ServiceMethod("4319")
	RequestResultEntity loadOtherProfile(@Param("userId") int userId);

	@ServiceMethod("4320")
	RequestResultEntity reportPlayerInChat(@Param("userId") int userId);

	@ServiceMethod("4534")
	RequestResultEntity loadMyProfileDescription();

	@ServiceMethod("4535")
	RequestResultEntity updateDescription(@Param("param0") String param0);

	@ServiceMethod("4536")
	RequestResultEntity reportDescription(@Param("userId") int userId, @Param("reason") int reason);

	@ServiceMethod("4537")
	RequestResultEntity otherProfileDescription(@Param("userId") int userId);
}
