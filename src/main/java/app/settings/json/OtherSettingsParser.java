/*
 * Builds an OtherSettingsEntity from the settings JSON: the notifications array is converted item
 * by item, then canUnregister is read.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;

public class OtherSettingsParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        OtherSettingsEntity entity = new OtherSettingsEntity();
        // The cast needs getArray to return a NotificationsItem array or null; each element passes
        // through a new NotificationsItemParser.
        entity.setNotifications((OtherSettingsEntity.NotificationsItem[]) JsonUtils.getArray(json, "notifications", new NotificationsItemParser()));
        // canUnregister defaults to false when absent.
        entity.setCanUnregister(JsonUtils.getPrimitive(json, "canUnregister") != null ?
                JsonUtils.getPrimitive(json, "canUnregister").getAsBoolean() : false);
        return entity;
    }
}
