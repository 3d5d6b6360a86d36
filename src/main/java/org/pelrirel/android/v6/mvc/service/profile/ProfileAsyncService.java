/*
 * Declares the profile requests: loading one's own or another player's profile and description,
 * loading avatars, updating or reporting a description, reporting a player in chat, inviting,
 * removing the alliance avatar and setting an avatar. Own and other profiles both come back as
 * MyProfileTabEntity. Removing the alliance avatar, inviting, reporting in chat and setting an
 * avatar return a RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.profile;

import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.OtherProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

/**
 * Server calls for the profile screen; each method is one request.
 */
public interface ProfileAsyncService extends AsyncService {

	@ServiceMethod("4315")
	MyProfileTabEntity loadMyProfile();

	@ServiceMethod("4316")
	RequestResultEntity removeAvatarAlliance(@Param("param0") boolean param0);

	/**
	 * AvatarsEntity comes from the mvcfork entity package, not from mvc like the other results.
	 */
	@ServiceMethod("4317")
	AvatarsEntity loadAvatars(@Param("param0") int param0);

	@ServiceMethod("4318")
	RequestResultEntity invite(@Param("i2") int i2);

	@ServiceMethod("4319")
	MyProfileTabEntity loadOtherProfile(@Param("userId") int userId);

	@ServiceMethod("4320")
	RequestResultEntity reportPlayerInChat(@Param("userId") int userId);

	@ServiceMethod("4534")
	MyProfileUpdateDescriptionEntity loadMyProfileDescription();

	@ServiceMethod("4535")
	MyProfileUpdateDescriptionEntity updateDescription(@Param("param0") String param0);

	/**
	 * reason is an int code sent with the reported user's id. Both updateDescription and
	 * reportDescription return MyProfileUpdateDescriptionEntity.
	 */
	@ServiceMethod("4536")
	MyProfileUpdateDescriptionEntity reportDescription(@Param("userId") int userId, @Param("reason") int reason);

	@ServiceMethod("4537")
	OtherProfileDescriptionEntity otherProfileDescription(@Param("userId") int userId);

	/**
	 * Makes the chosen avatar of the given type the player's own.
	 */
	@ServiceMethod("4711")
	RequestResultEntity setAvatar(@Param("avatarType") int avatarType, @Param("avatarId") int avatarId);
}
