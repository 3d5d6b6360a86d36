/*
 * Converts one element of the notifications array into an OtherSettingsEntity.NotificationsItem
 * holding a type number and an on/off value; OtherSettingsParser supplies it to
 * JsonUtils.getArray.
 */
package app.settings.json;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;

class NotificationsItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement json) {
        JsonObject obj = json.getAsJsonObject();
        OtherSettingsEntity.NotificationsItem notificationsItem = new OtherSettingsEntity.NotificationsItem();
        // A missing type becomes 0 and a missing value false, so {"type":2} gives type 2 and value
        // false.
        notificationsItem.setType(JsonUtils.getPrimitive(obj, "type") != null ? JsonUtils.getPrimitive(obj, "type").getAsInt() : 0);
        notificationsItem.setValue(JsonUtils.getPrimitive(obj, "value") != null ? JsonUtils.getPrimitive(obj, "value").getAsBoolean() : false);
        return notificationsItem;
    }

    public NotificationsItemParser() {}
}
