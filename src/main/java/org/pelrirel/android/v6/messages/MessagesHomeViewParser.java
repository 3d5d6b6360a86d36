/*
 * Maps the flat JSON payload of the messages home view onto a MessagesHomeViewEntity. parseData
 * overrides the ResponseParser hook, reads four counters and four flags with the inherited typed
 * getters, and returns the filled entity. Only jsonData is read; typeOfT and context are not used.
 */
package org.pelrirel.android.v6.messages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MessagesHomeViewParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject jsonData, Type typeOfT,
			JsonDeserializationContext context) {
		MessagesHomeViewEntity entity = new MessagesHomeViewEntity();

		entity.isInAlliance = getBoolean(jsonData, "isInAlliance");
		entity.privateCount = getInt(jsonData, "privateCount");
		entity.systemCount = getInt(jsonData, "systemCount");
		entity.tribuneCount = getInt(jsonData, "tribuneCount");
		entity.announcementCount = getInt(jsonData, "announcementCount");
		entity.hasNews = getBoolean(jsonData, "hasNews");
		entity.hasPoll = getBoolean(jsonData, "hasPoll");
		// The JSON key here is pollNotification, while the entity field is named
		// hasPollNotification, so renaming either side alone breaks the mapping.
		entity.hasPollNotification = getBoolean(jsonData, "pollNotification");

		return entity;
	}

}
