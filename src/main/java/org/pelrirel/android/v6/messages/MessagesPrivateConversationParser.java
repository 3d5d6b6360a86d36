/*
 * Turns one page of a private conversation into a MessagesPrivateConversationEntity. The top-level
 * isLast and playerName are read from jsonData. The items array is then handed to the inherited
 * parseNodeArray with an anonymous NodeParser, which builds one ItemsItem from each array element.
 * Each item holds the player id and name, messageId, time, text, and the read and mine flags.
 */
package org.pelrirel.android.v6.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesPrivateConversationParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesPrivateConversationEntity entity = new MessagesPrivateConversationEntity();

		entity.isLast = getBoolean(jsonData, "isLast");
		entity.playerName = getString(jsonData, "playerName");
		entity.items = parseNodeArray(jsonData, "items", new NodeParser<MessagesPrivateConversationEntity.ItemsItem>() {

			@Override
			public MessagesPrivateConversationEntity.ItemsItem parse(JsonElement element) {
				// Gson's getAsJsonObject throws IllegalStateException when the element is not a
				// JSON object, so items must be an array of objects.
				JsonObject object = element.getAsJsonObject();

				MessagesPrivateConversationEntity.ItemsItem item = new MessagesPrivateConversationEntity.ItemsItem();

				item.playerId = getInt(object, "playerId");
				item.playerName = getString(object, "playerName");
				item.messageId = getInt(object, "messageId");
				item.time = getString(object, "time");
				item.text = getString(object, "text");
				item.isRead = getBoolean(object, "isRead");
				item.isMine = getBoolean(object, "isMine");

				return item;
			}
		});

		return entity;
	}

}
