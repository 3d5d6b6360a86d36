/*
 * Builds a MessagesPrivateEntity from a private-messages list response. canPost and isLast come
 * straight from the top level. The items array goes through parseNodeArray with an anonymous
 * NodeParser whose parse method maps each element to an ItemsItem. Unlike the conversation parser,
 * these items read an id key rather than messageId, and they have no isMine flag.
 */
package org.pelrirel.android.v6.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesPrivateParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesPrivateEntity entity = new MessagesPrivateEntity();

		entity.canPost = getBoolean(jsonData, "canPost");
		entity.isLast = getBoolean(jsonData, "isLast");
		entity.items = parseNodeArray(jsonData, "items", new NodeParser<MessagesPrivateEntity.ItemsItem>() {

			@Override
			public MessagesPrivateEntity.ItemsItem parse(JsonElement element) {
				// getAsJsonObject throws IllegalStateException for an element that is not an
				// object, such as a bare number or a JSON null.
				JsonObject object = element.getAsJsonObject();

				MessagesPrivateEntity.ItemsItem item = new MessagesPrivateEntity.ItemsItem();

				item.id = getInt(object, "id");
				item.playerId = getInt(object, "playerId");
				item.playerName = getString(object, "playerName");
				item.time = getString(object, "time");
				item.text = getString(object, "text");
				item.isRead = getBoolean(object, "isRead");

				return item;
			}
		});

		return entity;
	}

}
