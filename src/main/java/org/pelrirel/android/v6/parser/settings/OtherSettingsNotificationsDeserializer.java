/*
 * Maps one notification setting onto a NotificationsItem by way of the owning settings parser's
 * accessors. The setting is a JSON object that pairs an int type with a boolean value.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.parser.BaseParser;

final class OtherSettingsNotificationsDeserializer implements BaseParser.NodeParser<OtherSettingsEntity.NotificationsItem> {

	final OtherSettingsParser parser;

	OtherSettingsNotificationsDeserializer(OtherSettingsParser parser) {
		this.parser = parser;
	}

	@Override
	public final OtherSettingsEntity.NotificationsItem parse(JsonElement json) {
		// getAsJsonObject throws for a non-object element, so each element passed in must be a
		// JSON object.
		JsonObject jsonObject = json.getAsJsonObject();
		OtherSettingsEntity.NotificationsItem object = new OtherSettingsEntity.NotificationsItem();
		object.type = parser.getInt(jsonObject, "type");
		object.value = parser.getBoolean(jsonObject, "value");
		return object;
	}
}
