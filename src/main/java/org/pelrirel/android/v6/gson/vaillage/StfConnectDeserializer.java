/*
 * Maps a connect response JSON object onto a new StfConnectEntity. It reads a top-level status,
 * confirmation text and three token strings, and turns an optional nested "message" object into a
 * ConnectMessage. Each key is checked with has() first, so an absent key skips its setter and
 * keeps the entity's own default, while a present key whose primitive lookup yields null sets 0 or
 * null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.StfConnectEntity;

public class StfConnectDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        StfConnectEntity entity = new StfConnectEntity();
        if (jsonObject.has("success")) {
            JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "success");
            // Example: {"success": null} can reach the setter with 0, whereas {} never calls
            // setSuccess.
            entity.setSuccess(key != null ? key.getAsInt() : 0);
        }
        if (jsonObject.has("message")) {
            JsonElement element = jsonObject.get("message");
            // A JSON null gives a null ConnectMessage that still overwrites the entity's message
            // field; a string or number here makes getAsJsonObject throw IllegalStateException
            // instead.
            JsonObject jsonObj = element != null && !element.isJsonNull() ? element.getAsJsonObject() : null;
            StfConnectEntity.ConnectMessage stfConnectMessage;
            if (jsonObj == null) {
                stfConnectMessage = null;
            } else {
                stfConnectMessage = new StfConnectEntity.ConnectMessage();
                if (jsonObj.has("title")) {
                    JsonPrimitive key = JsonUtils.getPrimitive(jsonObj, "title");
                    stfConnectMessage.setTitle(key != null ? key.getAsString() : null);
                }
                if (jsonObj.has("body")) {
                    JsonPrimitive key = JsonUtils.getPrimitive(jsonObj, "body");
                    stfConnectMessage.setBody(key != null ? key.getAsString() : null);
                }
                if (jsonObj.has("diamonds")) {
                    JsonPrimitive key = JsonUtils.getPrimitive(jsonObj, "diamonds");
                    // The diamond count falls back to 0, unlike the text fields beside it, which
                    // fall back to null.
                    stfConnectMessage.setDiamonds(key != null ? key.getAsInt() : 0);
                }
                if (jsonObj.has("additionalText")) {
                    JsonPrimitive key = JsonUtils.getPrimitive(jsonObj, "additionalText");
                    stfConnectMessage.setAdditionalText(key != null ? key.getAsString() : null);
                }
            }
            // Runs whenever the "message" key is present, even when its value is JSON null.
            entity.setMessage(stfConnectMessage);
        }
        if (jsonObject.has("confirmMessage")) {
            JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "confirmMessage");
            entity.setConfirmMessage(key != null ? key.getAsString() : null);
        }
        if (jsonObject.has("token")) {
            JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "token");
            entity.setToken(key != null ? key.getAsString() : null);
        }
        // The refresh and id token keys are snake_case in the JSON, while the other keys are
        // camelCase.
        if (jsonObject.has("refresh_token")) {
            JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "refresh_token");
            entity.setRefreshToken(key != null ? key.getAsString() : null);
        }
        if (jsonObject.has("id_token")) {
            JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "id_token");
            entity.setIdToken(key != null ? key.getAsString() : null);
        }
        return entity;
    }
}
