/*
 * Declares the private-messaging requests: opening a thread with a player, paging the conversation
 * list, sending, and reporting, marking, ignoring or deleting messages. Loads return conversation
 * or list entities, while every action on messages returns a MessageEntity. Batch actions take
 * Integer arrays of ids, and deletion has two forms under one value: by item ids or by UserId
 * pairs.
 */
package org.pelrirel.android.v6.mvc.service.messages;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the messages private screen; each method is one request.
 */
public interface MessagesPrivateAsyncService extends AsyncService {

	@ServiceMethod("4276")
	MessagesPrivateConversationEntity openPrivateMessageThread(@Param("playerId") int playerId, @Param("param1") int param1);

	@ServiceMethod("4277")
	MessagesPrivateEntity loadPrivate(@Param("page") int page);

	@ServiceMethod("4278")
	MessageEntity reportMsg(@Param("messageIds") Integer[] messageIds);

	@ServiceMethod("4279")
	MessageEntity markAsRead(@Param("type") int type, @Param("userIds") Integer[] userIds);

	@ServiceMethod("4280")
	MessageEntity ignoreMsg(@Param("userIds") Integer[] userIds);

	@ServiceMethod("4281")
	MessageEntity deleteMsg(@Param("itemsIds") Integer[] itemsIds);

	/**
	 * Deletes whole conversations, each named by the other user.
	 */
	@ServiceMethod("4281")
	MessageEntity deleteMsg(@Param("userIds") UserId[] userIds);

	@ServiceMethod("4282")
	MessageEntity sendMessage(@Param("userId") int userId, @Param("text") String text);

	/**
	 * One conversation to delete: the other user's id and that user's type.
	 */
	public static class UserId implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both fields are final and set only by the constructor, and the class has no getters, so
		 * an instance cannot change after it is built.
		 */
		private final int userId;
		private final int userType;

		public UserId(int userId, int userType) {
			this.userId = userId;
			this.userType = userType;
		}
	}
}
