/*
 * Declares the system-message requests: loading the list and its categories, opening each kind of
 * system message, answering alliance and babysit invitations, marking messages read, breaking
 * dynasty peace and declaring war. Each open call returns an entity of its own message type, so
 * every kind of message has its own request and result. The invitation answers, breakDynastyPeace,
 * loadSystemMessages and markAsRead all return MessagesSystemEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the messages system screen; each method is one request.
 */
public interface MessagesSystemAsyncService extends AsyncService {

	/**
	 * As an interface field it is implicitly public, static and final, and gives callers the value
	 * 1 for the first page.
	 */
	int PAGE_FIRST = 1;

	/**
	 * param1 is a boolean sent with the invitation's message id. respondToBabysitInvitation below
	 * keys its answer by playerId instead.
	 */
	@ServiceMethod("4284")
	MessagesSystemEntity respondToAllianceInvitation(@Param("messageId") int messageId, @Param("param1") boolean param1);

	@ServiceMethod("4285")
	MessagesSystemEntity respondToBabysitInvitation(@Param("playerId") int playerId, @Param("param1") boolean param1);

	@ServiceMethod("4286")
	MessagesSystemAllianceInvitationEntity openAllianceInvitation(@Param("id") int id);

	@ServiceMethod("4287")
	MessagesSystemUnsuccessfulDynastyEspionageEntity loadUnsuccessfulDynastyEspionage(@Param("id") int id);

	@ServiceMethod("4288")
	MessagesSystemAutomobilizedArmyEntity openAutomobilizedArmy(@Param("id") int id);

	@ServiceMethod("4289")
	MessagesSystemEntity breakDynastyPeace(@Param("messageId") int messageId);

	@ServiceMethod("4290")
	MessagesSystemCategoryEntity openSystemCategoryMessages(@Param("id") int id, @Param("param1") int param1);

	@ServiceMethod("4291")
	MessagesSystemEntity loadSystemMessages();

	/**
	 * Takes the selected message ids as an Integer array, so several messages are marked in one
	 * request.
	 */
	@ServiceMethod("4292")
	MessagesSystemEntity markAsRead(@Param("param0") int param0, @Param("selectedIdsArray") Integer[] selectedIdsArray);

	@ServiceMethod("4481")
	MessagesSystemArmyMovePartSuccessEntity openTelviDex(@Param("messageId") int messageId);

	@ServiceMethod("4482")
	MessagesSystemAllianceArmyArrivalEntity openAllianceArmyArrival(@Param("messageId") int messageId);

	@ServiceMethod("4483")
	MessagesSystemArmyArrivalEntity openArmyArrival(@Param("messageId") int messageId);

	@ServiceMethod("4484")
	MessagesSystemAllianceDonationEntity openAllianceDonation(@Param("messageId") int messageId);

	@ServiceMethod("4485")
	MessagesSystemExpansionEntity openExpansion(@Param("messageId") int messageId);

	@ServiceMethod("4486")
	StartFreeWarEntity loadFreeWar(@Param("messageId") int messageId);

	/**
	 * This is the only open call that needs three ids, messageId, userId and inviteId.
	 */
	@ServiceMethod("4487")
	MessagesSystemBabysitInvitationEntity openBabysitInvitation(@Param("messageId") int messageId, @Param("userId") int userId, @Param("inviteId") int inviteId);

	/**
	 * declareWar and getConfirmationMsg both take only an allianceId. declareWar answers with a
	 * MessageEntity, and getConfirmationMsg answers with a ConfirmationMessageEntity.
	 */
	@ServiceMethod("4488")
	MessageEntity declareWar(@Param("allianceId") int allianceId);

	@ServiceMethod("4489")
	ConfirmationMessageEntity getConfirmationMsg(@Param("allianceId") int allianceId);
}
