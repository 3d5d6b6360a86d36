package org.pelrirel.android.v6.mvc.service.viber;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Viber friend, message and reward calls. Paged calls take a page number from the caller.
 */
public interface ViberAsyncService extends AsyncService {

	@ServiceMethod("1031")
	InviteFriendEntity loadInviteList(@Param("page") int page);

	@ServiceMethod("1032")
	ChallengeFriendEntity loadFriendsForChallenge(@Param("page") int page);

	/**
	 * Shares method "1029" with continueAsGuest. Only the method name differs on the client, so
	 * the server gets identical requests.
	 */
	@ServiceMethod("1029")
	ViberMessageEntity continueWithViber(@Param("userData") UserData userData );

	@ServiceMethod("1029")
	ViberMessageEntity continueAsGuest(@Param("userData") UserData userData);

	@ServiceMethod("345")
	RankingEntity loadFriends(@Param("page") int page);

	/**
	 * Values for the messageType parameter of sendViberMessage. Any other number is passed through
	 * unchecked.
	 */
	int MESSAGE_INVITE=1;
	int MESSAGE_HELP=2;
	int MESSAGE_CHALLENGE=3;
	int MESSAGE_APP_TO_USER=4;


	/**
	 * @param destinationUserIds
	 *            a string array of Viber user ids that the message is directed
	 *            to.
	 * @param messageType
	 *            one of the MESSAGE_ constants: 1 for invite, 2 for help, 3 for
	 *            challenge, 4 for app to user message.
	 */
	@ServiceMethod("5044")
	ViberMessageEntity sendViberMessage(@Param("destinationUserIds") String[] destinationUserIds,
			@Param("messageType") int messageType);

	@ServiceMethod("2704")
	ViberMessageEntity claimReward(@Param("chestTypeId") int chestTypeId);
}
