/*
 * Parses one page of the system message list into a MessagesSystemEntity: an isLast flag and a
 * list of items. Each item holds only its id, type string, time string and read flag. Unlike the
 * category parser, this one reads no per-message data and derives no message type.
 */
package org.pelrirel.android.v6.messages.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesSystemParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MessagesSystemEntity entity = new MessagesSystemEntity();
		entity.isLast = getBoolean(jsonObject, "isLast");
		// Each element of items must be a JSON object, since getAsJsonObject throws
		// IllegalStateException otherwise.
		entity.items = parseNodeArray(jsonObject, "items", new BaseParser.NodeParser<MessagesSystemEntity.ItemsItem>() {
			@Override
			public MessagesSystemEntity.ItemsItem parse(JsonElement jsonElement) {
				JsonObject itemsItemObj = jsonElement.getAsJsonObject();
				MessagesSystemEntity.ItemsItem itemsItemItem = new MessagesSystemEntity.ItemsItem();
				itemsItemItem.id = getInt(itemsItemObj, "id");
				itemsItemItem.type = getString(itemsItemObj, "type");
				itemsItemItem.time = getString(itemsItemObj, "time");
				itemsItemItem.isRead = getBoolean(itemsItemObj, "isRead");
				return itemsItemItem;
			}
		});
		return entity;

	}
}
