/*
 * Builds an OtherSettingsEntity whose only filled field, notifications, comes from the
 * "notifications" array via parseNodeArray and an OtherSettingsNotificationsDeserializer bound to
 * this parser.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class OtherSettingsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		OtherSettingsEntity entity = new OtherSettingsEntity();
		entity.notifications = parseNodeArray(jsonObject, "notifications",
		    new OtherSettingsNotificationsDeserializer(this));
		return entity;
	}
}
