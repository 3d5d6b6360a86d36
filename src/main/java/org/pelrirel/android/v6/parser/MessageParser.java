package org.pelrirel.android.v6.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.Message;

/**
 * MessageParser class is used to parse messages in the "messages" node in the base JSON reponse.
 * 
 * {@link Message}
 */
public final class MessageParser extends BaseParser implements JsonDeserializer {

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		Message resultEntity = new Message();
		JsonObject jsonObject = json.getAsJsonObject();

		resultEntity.id = getString(jsonObject, "id");
		// A missing or non-primitive type reads as 0, so an absent type cannot be told apart from
		// type 0. Missing id or text gives null.
		resultEntity.type = getInt(jsonObject, "type");
		resultEntity.text = getString(jsonObject, "text");

		return resultEntity;

	}

}
