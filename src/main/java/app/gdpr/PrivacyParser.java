/*
 * Builds a PrivacyEntity from a settingsList object keyed by setting numbers, followed by email,
 * exportDataDays, canCancel, requestDate and hasPassword. parsePrivacySetting maps one setting
 * object to a PrivacySetting whose only stored field is the boolean value. createEntity looks up
 * settings 1, 3 and 8 and keeps 3 as first and 8 as second.
 */
package app.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;

public class PrivacyParser extends EntityParser {
    public static PrivacyEntity.PrivacySetting parsePrivacySetting(JsonObject jsonObject) {
        // The value field defaults to false when the setting has no value key.
        PrivacyEntity.PrivacySetting privacySetting = new PrivacyEntity.PrivacySetting();
        // id, categoryId and version are read but not stored
        JsonUtils.getInt(jsonObject, "id");
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "categoryId");
        if (primitive != null) {
            primitive.getAsInt();
        }
        primitive = JsonUtils.getPrimitive(jsonObject, "version");
        if (primitive != null) {
            primitive.getAsInt();
        }
        primitive = JsonUtils.getPrimitive(jsonObject, "value");
        privacySetting.value = primitive == null ? false : primitive.getAsBoolean();
        return privacySetting;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        boolean asBoolean;
        PrivacyEntity privacyEntity = new PrivacyEntity();
        // settingsList must be present: a missing key gives null here, and the next line then
        // throws NullPointerException.
        JsonObject asJsonObject = jsonObject.getAsJsonObject("settingsList");
        PrivacyEntity.PrivacySettings privacySettings = new PrivacyEntity.PrivacySettings();
        // setting 1 is parsed but not kept
        parsePrivacySetting(asJsonObject.getAsJsonObject(String.valueOf(1)));
        // Keys are built with String.valueOf because JSON object keys are strings, so "3" becomes
        // first and "8" becomes second.
        privacySettings.first = parsePrivacySetting(asJsonObject.getAsJsonObject(String.valueOf(3)));
        privacySettings.second = parsePrivacySetting(asJsonObject.getAsJsonObject(String.valueOf(8)));
        privacyEntity.setSettingsList(privacySettings);
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "email");
        // requestDate is kept as a raw string, and no date parsing happens here.
        String requestDate = null;
        privacyEntity.setEmail(primitive == null ? null : primitive.getAsString());
        primitive = JsonUtils.getPrimitive(jsonObject, "exportDataDays");
        privacyEntity.setExportDataDays(primitive == null ? 0 : primitive.getAsInt());
        // canCancel and hasPassword share asBoolean, and each branch reassigns it, so a missing
        // hasPassword gives false even when canCancel was true.
        primitive = JsonUtils.getPrimitive(jsonObject, "canCancel");
        if (primitive == null) {
            asBoolean = false;
        } else {
            asBoolean = primitive.getAsBoolean();
        }
        privacyEntity.setCanCancel(asBoolean);
        primitive = JsonUtils.getPrimitive(jsonObject, "requestDate");
        if (primitive != null) {
            requestDate = primitive.getAsString();
        }
        privacyEntity.setRequestDate(requestDate);
        primitive = JsonUtils.getPrimitive(jsonObject, "hasPassword");
        if (primitive == null) {
            asBoolean = false;
        } else {
            asBoolean = primitive.getAsBoolean();
        }
        privacyEntity.setHasPassword(asBoolean);
        return privacyEntity;
    }
}
