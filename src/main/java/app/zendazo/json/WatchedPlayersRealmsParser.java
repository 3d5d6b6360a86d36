/*
 * Converts one element of the watchedPlayersRealms array into a
 * ZendaZoEntity.WatchedPlayersRealmsItem, as the converter that ZendaZoParser.createEntity hands
 * to JsonUtils.getArray. Besides the realm keys id, playerId and name, each entry carries userId
 * and userName. It also reads the same status flags, languageInfo, viewConfig, realmUrl and
 * session keys as the other realm items. Each value comes only from its own key, so the order of
 * the reads has no effect. An absent key gives 0 for numbers, null for strings and nested objects,
 * and false for flags.
 */
package app.zendazo.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

class WatchedPlayersRealmsParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; an array, primitive or JSON null makes
        // getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.WatchedPlayersRealmsItem entity = new ZendaZoEntity.WatchedPlayersRealmsItem();

        JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(jsonObject, "userId");
        // userId and id are separate keys with separate defaults, so a missing userId gives 0 even
        // when id is present.
        entity.setUserId(userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0);

        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonObject, "userName");
        entity.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);

        JsonPrimitive lastLoginPrimitive = JsonUtils.getPrimitive(jsonObject, "lastLogin");
        entity.setLastLogin(lastLoginPrimitive != null ? lastLoginPrimitive.getAsString() : null);

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        entity.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive playerIdPrimitive = JsonUtils.getPrimitive(jsonObject, "playerId");
        // playerId falls back to 0 like every id here, so a stored 0 cannot be told apart from a
        // missing key.
        entity.setPlayerId(playerIdPrimitive != null ? playerIdPrimitive.getAsInt() : 0);

        JsonPrimitive speedPrimitive = JsonUtils.getPrimitive(jsonObject, "speed");
        // speed is read as a string, so a numeric value such as 3 is stored as "3" rather than
        // rejected.
        entity.setSpeed(speedPrimitive != null ? speedPrimitive.getAsString() : null);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        entity.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive hasAvatarPrimitive = JsonUtils.getPrimitive(jsonObject, "hasAvatar");
        entity.setHasAvatar(hasAvatarPrimitive != null && hasAvatarPrimitive.getAsBoolean());

        JsonPrimitive avatarUrlPrimitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
        // avatarUrl is read independently of hasAvatar, so it is stored even when hasAvatar is
        // false or missing.
        entity.setAvatarUrl(avatarUrlPrimitive != null ? avatarUrlPrimitive.getAsString() : null);

        JsonPrimitive isSilencedPrimitive = JsonUtils.getPrimitive(jsonObject, "isSilenced");
        // Flags are true only for a boolean true or a string that parses as "true"; the number 1,
        // for example, gives false.
        entity.setSilenced(isSilencedPrimitive != null && isSilencedPrimitive.getAsBoolean());

        JsonPrimitive isBannedPrimitive = JsonUtils.getPrimitive(jsonObject, "isBanned");
        entity.setBanned(isBannedPrimitive != null && isBannedPrimitive.getAsBoolean());

        JsonPrimitive isBlockedPrimitive = JsonUtils.getPrimitive(jsonObject, "isBlocked");
        entity.setBlocked(isBlockedPrimitive != null && isBlockedPrimitive.getAsBoolean());

        JsonPrimitive isAvatarBlockedPrimitive = JsonUtils.getPrimitive(jsonObject, "isAvatarBlocked");
        entity.setAvatarBlocked(isAvatarBlockedPrimitive != null && isAvatarBlockedPrimitive.getAsBoolean());

        JsonPrimitive isInVacationModePrimitive = JsonUtils.getPrimitive(jsonObject, "isInVacationMode");
        entity.setInVacationMode(isInVacationModePrimitive != null && isInVacationModePrimitive.getAsBoolean());

        JsonPrimitive isLegacyRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isLegacyRealm");
        // isLegacyRealm is read before isRealmEnded here, the reverse of the player-realm
        // converter; the two reads do not depend on each other.
        entity.setLegacyRealm(isLegacyRealmPrimitive != null && isLegacyRealmPrimitive.getAsBoolean());

        JsonPrimitive isRealmEndedPrimitive = JsonUtils.getPrimitive(jsonObject, "isRealmEnded");
        entity.setRealmEnded(isRealmEndedPrimitive != null && isRealmEndedPrimitive.getAsBoolean());

        JsonPrimitive rulesIdPrimitive = JsonUtils.getPrimitive(jsonObject, "rulesId");
        entity.setRulesId(rulesIdPrimitive != null ? rulesIdPrimitive.getAsInt() : 0);

        // Only an absent key yields null; an explicit JSON null or a non-object value throws in
        // getAsJsonObject.
        JsonElement languageInfoElement = jsonObject.get("languageInfo");
        JsonObject languageInfoObject = languageInfoElement != null ? languageInfoElement.getAsJsonObject() : null;
        ZendaZoEntity.WatchedPlayersRealmsItem.LanguageInfo languageInfo = null;
        if (languageInfoObject != null) {
            languageInfo = new ZendaZoEntity.WatchedPlayersRealmsItem.LanguageInfo();
            JsonPrimitive codePrimitive = JsonUtils.getPrimitive(languageInfoObject, "code");
            // This LanguageInfo takes code and version as public fields; a missing code gives null
            // and a missing version gives 0.
            languageInfo.code = codePrimitive != null ? codePrimitive.getAsString() : null;
            JsonPrimitive versionPrimitive = JsonUtils.getPrimitive(languageInfoObject, "version");
            languageInfo.version = versionPrimitive != null ? versionPrimitive.getAsInt() : 0;
        }
        entity.setLanguageInfo(languageInfo);

        // The viewConfig block is read from this element, not from the top-level response.
        entity.setViewConfig(ZendaZoParser.parseViewConfig(jsonObject));

        JsonPrimitive realmUrlPrimitive = JsonUtils.getPrimitive(jsonObject, "realmUrl");
        entity.setRealmUrl(realmUrlPrimitive != null ? realmUrlPrimitive.getAsString() : null);

        JsonPrimitive isNewRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isNewRealm");
        entity.setNewRealm(isNewRealmPrimitive != null && isNewRealmPrimitive.getAsBoolean());

        JsonPrimitive isSessionActivePrimitive = JsonUtils.getPrimitive(jsonObject, "isSessionActive");
        // Like every flag in this converter, isSessionActive defaults to false when the key is
        // missing.
        entity.isSessionActive = isSessionActivePrimitive != null && isSessionActivePrimitive.getAsBoolean();

        return entity;
    }

    public WatchedPlayersRealmsParser() {}
}
