/*
 * Turns one JSON object from a watched-players-realms array into a WatchedPlayersRealmsItem. It
 * combines the watched user's account data (name, last login, avatar and status flags) with that
 * player's realm data. Each field comes from its own key, so userId, id and playerId stay three
 * separate values.
 */
package app.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public final class WatchedPlayersRealmsDeserializer implements JsonHelper.ArrayItemFactory {
    public final ZendaZoDeserializer deserializer;

    public WatchedPlayersRealmsDeserializer(ZendaZoDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws here if the array element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.WatchedPlayersRealmsItem watchedPlayersRealmsItem = new ZendaZoEntity.WatchedPlayersRealmsItem();
        watchedPlayersRealmsItem.setUserId(JsonHelper.getInt(jsonObject, "userId"));
        watchedPlayersRealmsItem.setUserName(JsonHelper.getString(jsonObject, "userName"));
        watchedPlayersRealmsItem.setLastLogin(JsonHelper.getString(jsonObject, "lastLogin"));
        watchedPlayersRealmsItem.setId(JsonHelper.getInt(jsonObject, "id"));
        watchedPlayersRealmsItem.setPlayerId(JsonHelper.getInt(jsonObject, "playerId"));
        watchedPlayersRealmsItem.setSpeed(JsonHelper.getString(jsonObject, "speed"));
        watchedPlayersRealmsItem.setName(JsonHelper.getString(jsonObject, "name"));
        // hasAvatar and avatarUrl are read independently, and nothing here ties one to the other.
        watchedPlayersRealmsItem.setHasAvatar(JsonHelper.getBoolean(jsonObject, "hasAvatar"));
        watchedPlayersRealmsItem.setAvatarUrl(JsonHelper.getString(jsonObject, "avatarUrl"));
        // Each status flag comes from the key of the same name with an "is" prefix.
        watchedPlayersRealmsItem.setSilenced(JsonHelper.getBoolean(jsonObject, "isSilenced"));
        watchedPlayersRealmsItem.setBanned(JsonHelper.getBoolean(jsonObject, "isBanned"));
        watchedPlayersRealmsItem.setBlocked(JsonHelper.getBoolean(jsonObject, "isBlocked"));
        watchedPlayersRealmsItem.setAvatarBlocked(JsonHelper.getBoolean(jsonObject, "isAvatarBlocked"));
        watchedPlayersRealmsItem.setInVacationMode(JsonHelper.getBoolean(jsonObject, "isInVacationMode"));
        watchedPlayersRealmsItem.setLegacyRealm(JsonHelper.getBoolean(jsonObject, "isLegacyRealm"));
        watchedPlayersRealmsItem.setRealmEnded(JsonHelper.getBoolean(jsonObject, "isRealmEnded"));
        watchedPlayersRealmsItem.setRulesId(JsonHelper.getInt(jsonObject, "rulesId"));
        // Stays null unless a languageInfo object is present; in that case it holds that object's
        // code and version.
        ZendaZoEntity.WatchedPlayersRealmsItem.LanguageInfo languageInfo = null;
        JsonObject languageInfoJson = JsonHelper.getObject(jsonObject, "languageInfo");
        if (languageInfoJson != null) {
            languageInfo = new ZendaZoEntity.WatchedPlayersRealmsItem.LanguageInfo();
            languageInfo.code = JsonHelper.getString(languageInfoJson, "code");
            languageInfo.version = JsonHelper.getInt(languageInfoJson, "version");
        }
        watchedPlayersRealmsItem.setLanguageInfo(languageInfo);
        // View config is parsed by the shared static helper and is null when no viewConfig object
        // is found.
        watchedPlayersRealmsItem.setViewConfig(ZendaZoDeserializer.parseViewConfig(jsonObject));
        watchedPlayersRealmsItem.setRealmUrl(JsonHelper.getString(jsonObject, "realmUrl"));
        watchedPlayersRealmsItem.setNewRealm(JsonHelper.getBoolean(jsonObject, "isNewRealm"));
        return watchedPlayersRealmsItem;
    }
}
