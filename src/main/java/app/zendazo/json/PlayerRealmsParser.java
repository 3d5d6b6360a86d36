/*
 * Maps one element of the playerRealms array to a ZendaZoEntity.PlayerRealmsItem, using a fresh
 * instance of this converter that ZendaZoParser.createEntity supplies to JsonUtils.getArray. It
 * reads the same realm fields as the new-realm converter, plus the lastLogin, avatar and
 * account-status keys. Whenever JsonUtils.getPrimitive yields null, the field falls back to 0,
 * null or false, so an object with missing keys still produces an item instead of failing. The
 * class has no fields, so one instance can convert any number of elements.
 */
package app.zendazo.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

class PlayerRealmsParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Anything other than a JSON object here, JSON null included, makes getAsJsonObject throw
        // IllegalStateException out of convert.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.PlayerRealmsItem entity = new ZendaZoEntity.PlayerRealmsItem();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        // getAsInt also accepts a numeric string such as "42", giving 42, but throws
        // NumberFormatException for text like "abc".
        entity.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        entity.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive speedPrimitive = JsonUtils.getPrimitive(jsonObject, "speed");
        entity.setSpeed(speedPrimitive != null ? speedPrimitive.getAsString() : null);

        JsonPrimitive lastLoginPrimitive = JsonUtils.getPrimitive(jsonObject, "lastLogin");
        // lastLogin is kept as the raw string and is not parsed here, so its format is whatever
        // the response sends.
        entity.setLastLogin(lastLoginPrimitive != null ? lastLoginPrimitive.getAsString() : null);

        JsonPrimitive hasAvatarPrimitive = JsonUtils.getPrimitive(jsonObject, "hasAvatar");
        // A flag sent as the number 1 becomes false, because getAsBoolean on a non-boolean
        // primitive parses its text, and only "true" in any letter case gives true.
        entity.setHasAvatar(hasAvatarPrimitive != null && hasAvatarPrimitive.getAsBoolean());

        JsonPrimitive avatarUrlPrimitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
        entity.setAvatarUrl(avatarUrlPrimitive != null ? avatarUrlPrimitive.getAsString() : null);

        JsonPrimitive isSilencedPrimitive = JsonUtils.getPrimitive(jsonObject, "isSilenced");
        entity.setSilenced(isSilencedPrimitive != null && isSilencedPrimitive.getAsBoolean());

        JsonPrimitive isBannedPrimitive = JsonUtils.getPrimitive(jsonObject, "isBanned");
        entity.setBanned(isBannedPrimitive != null && isBannedPrimitive.getAsBoolean());

        JsonPrimitive isBlockedPrimitive = JsonUtils.getPrimitive(jsonObject, "isBlocked");
        entity.setBlocked(isBlockedPrimitive != null && isBlockedPrimitive.getAsBoolean());

        JsonPrimitive isAvatarBlockedPrimitive = JsonUtils.getPrimitive(jsonObject, "isAvatarBlocked");
        entity.setAvatarBlocked(isAvatarBlockedPrimitive != null && isAvatarBlockedPrimitive.getAsBoolean());

        JsonPrimitive isInVacationModePrimitive = JsonUtils.getPrimitive(jsonObject, "isInVacationMode");
        entity.setInVacationMode(isInVacationModePrimitive != null && isInVacationModePrimitive.getAsBoolean());

        JsonPrimitive isRealmEndedPrimitive = JsonUtils.getPrimitive(jsonObject, "isRealmEnded");
        entity.setRealmEnded(isRealmEndedPrimitive != null && isRealmEndedPrimitive.getAsBoolean());

        JsonPrimitive isLegacyRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isLegacyRealm");
        entity.setLegacyRealm(isLegacyRealmPrimitive != null && isLegacyRealmPrimitive.getAsBoolean());

        JsonPrimitive rulesIdPrimitive = JsonUtils.getPrimitive(jsonObject, "rulesId");
        entity.setRulesId(rulesIdPrimitive != null ? rulesIdPrimitive.getAsInt() : 0);

        // The null test below catches only an absent key; a JSON null or a non-object value throws
        // in getAsJsonObject before reaching it.
        JsonElement languageInfoElement = jsonObject.get("languageInfo");
        JsonObject languageInfoObject = languageInfoElement != null ? languageInfoElement.getAsJsonObject() : null;
        ZendaZoEntity.PlayerRealmsItem.LanguageInfo languageInfo = null;
        if (languageInfoObject != null) {
            languageInfo = new ZendaZoEntity.PlayerRealmsItem.LanguageInfo();
            JsonPrimitive codePrimitive = JsonUtils.getPrimitive(languageInfoObject, "code");
            // This LanguageInfo is filled through setters, while the other two realm converters
            // assign public fields. Each item class has its own nested LanguageInfo type, so the
            // types cannot be swapped.
            languageInfo.setCode(codePrimitive != null ? codePrimitive.getAsString() : null);
            JsonPrimitive versionPrimitive = JsonUtils.getPrimitive(languageInfoObject, "version");
            languageInfo.setVersion(versionPrimitive != null ? versionPrimitive.getAsInt() : 0);
        }
        entity.setLanguageInfo(languageInfo);

        // parseViewConfig receives this element's object, so viewConfig must be nested inside each
        // playerRealms entry to be found.
        entity.setViewConfig(ZendaZoParser.parseViewConfig(jsonObject));

        JsonPrimitive realmUrlPrimitive = JsonUtils.getPrimitive(jsonObject, "realmUrl");
        entity.setRealmUrl(realmUrlPrimitive != null ? realmUrlPrimitive.getAsString() : null);

        JsonPrimitive isNewRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isNewRealm");
        entity.setNewRealm(isNewRealmPrimitive != null && isNewRealmPrimitive.getAsBoolean());

        JsonPrimitive isSessionActivePrimitive = JsonUtils.getPrimitive(jsonObject, "isSessionActive");
        entity.isSessionActive = isSessionActivePrimitive != null && isSessionActivePrimitive.getAsBoolean();

        return entity;
    }

    public PlayerRealmsParser() {}
}
