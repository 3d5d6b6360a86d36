/*
 * Accepts a message response but reads nothing from its data object. Each call returns a fresh,
 * empty MessageEntity, so any fields the server sends are dropped.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessageParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		return new MessageEntity();
	}
}
