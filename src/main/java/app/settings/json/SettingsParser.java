/*
 * Converts the main settings JSON into a SettingsEntity one field at a time. Each value is read
 * through JsonUtils.getPrimitive, with 0 for numbers, false for flags and null for text when it
 * yields nothing. Only the invite link is set conditionally, when its key exists.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;

public class SettingsParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        SettingsEntity entity = new SettingsEntity();
        // serverTime, babysitterVisitCount and incognitoTime are integers; an absent key gives 0,
        // so a real 0 cannot be told apart from a missing value.
        entity.setServerTime(JsonUtils.getPrimitive(json, "serverTime") != null ?
                JsonUtils.getPrimitive(json, "serverTime").getAsInt() : 0);
        entity.setBabysitterVisitCount(JsonUtils.getPrimitive(json, "babysitterVisitCount") != null ?
                JsonUtils.getPrimitive(json, "babysitterVisitCount").getAsInt() : 0);
        entity.setIncognitoTime(JsonUtils.getPrimitive(json, "incognitoTime") != null ?
                JsonUtils.getPrimitive(json, "incognitoTime").getAsInt() : 0);
        // JSON keys with an is prefix, such as isInVacationMode and isFromPartner, map to setters
        // without the prefix.
        entity.setIncognitoIsOn(JsonUtils.getPrimitive(json, "incognitoIsOn") != null ?
                JsonUtils.getPrimitive(json, "incognitoIsOn").getAsBoolean() : false);
        entity.setInVacationMode(JsonUtils.getPrimitive(json, "isInVacationMode") != null ?
                JsonUtils.getPrimitive(json, "isInVacationMode").getAsBoolean() : false);
        entity.setCanActivateIncognito(JsonUtils.getPrimitive(json, "canActivateIncognito") != null ?
                JsonUtils.getPrimitive(json, "canActivateIncognito").getAsBoolean() : false);
        entity.setEraIsOver(JsonUtils.getPrimitive(json, "eraIsOver") != null ?
                JsonUtils.getPrimitive(json, "eraIsOver").getAsBoolean() : false);
        // endOfEraMessage is text and stays null when absent, even if eraIsOver is true, because
        // the two are read independently.
        entity.setEndOfEraMessage(JsonUtils.getPrimitive(json, "endOfEraMessage") != null ?
                JsonUtils.getPrimitive(json, "endOfEraMessage").getAsString() : null);
        entity.setUserPoints(JsonUtils.getPrimitive(json, "userPoints") != null ?
                JsonUtils.getPrimitive(json, "userPoints").getAsInt() : 0);
        entity.setFromPartner(JsonUtils.getPrimitive(json, "isFromPartner") != null ?
                JsonUtils.getPrimitive(json, "isFromPartner").getAsBoolean() : false);
        // The has-flags for change password, paid name change, change email, confirm email and
        // babysit each default to false, so {"hasBabysit":true} sets only that one.
        entity.setHasChangePassword(JsonUtils.getPrimitive(json, "hasChangePassword") != null ?
                JsonUtils.getPrimitive(json, "hasChangePassword").getAsBoolean() : false);
        entity.setHasPayedChangeName(JsonUtils.getPrimitive(json, "hasPayedChangeName") != null ?
                JsonUtils.getPrimitive(json, "hasPayedChangeName").getAsBoolean() : false);
        entity.setHasChangeEmail(JsonUtils.getPrimitive(json, "hasChangeEmail") != null ?
                JsonUtils.getPrimitive(json, "hasChangeEmail").getAsBoolean() : false);
        entity.setHasConfirmEmail(JsonUtils.getPrimitive(json, "hasConfirmEmail") != null ?
                JsonUtils.getPrimitive(json, "hasConfirmEmail").getAsBoolean() : false);
        entity.setHasBabysit(JsonUtils.getPrimitive(json, "hasBabysit") != null ?
                JsonUtils.getPrimitive(json, "hasBabysit").getAsBoolean() : false);
        // Unlike the other fields, the setter is skipped when the key is absent, so the entity
        // keeps the value it was constructed with instead of being set to null.
        if (json.has("inviteFriendLink")) {
            entity.setInviteFriendLink(JsonUtils.getPrimitive(json, "inviteFriendLink") != null ?
                    JsonUtils.getPrimitive(json, "inviteFriendLink").getAsString() : null);
        }
        return entity;
    }
}
