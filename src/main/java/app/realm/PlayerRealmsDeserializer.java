/*
 * Turns one element of the playerRealms array into a ZendaZoEntity.PlayerRealmsItem, copying
 * identity, last login, avatar, status, language and view fields by their JSON keys.
 * ZendaZoDeserializer builds it with itself and passes it to JsonHelper.getArray as the item
 * factory for that key.
 */
package app.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public final class PlayerRealmsDeserializer implements JsonHelper.ArrayItemFactory {
    public final ZendaZoDeserializer deserializer;

    public PlayerRealmsDeserializer(ZendaZoDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.PlayerRealmsItem playerRealmsItem = new ZendaZoEntity.PlayerRealmsItem();
        // Only id and rulesId are read as ints; name, speed, lastLogin and avatarUrl are read as
        // strings.
        playerRealmsItem.setId(JsonHelper.getInt(jsonObject, "id"));
        playerRealmsItem.setName(JsonHelper.getString(jsonObject, "name"));
        playerRealmsItem.setSpeed(JsonHelper.getString(jsonObject, "speed"));
        playerRealmsItem.setLastLogin(JsonHelper.getString(jsonObject, "lastLogin"));
        playerRealmsItem.setHasAvatar(JsonHelper.getBoolean(jsonObject, "hasAvatar"));
        playerRealmsItem.setAvatarUrl(JsonHelper.getString(jsonObject, "avatarUrl"));
        // Each status flag reads an is-prefixed key that maps to a setter without the prefix, so
        // isSilenced feeds setSilenced, while hasAvatar keeps its prefix in setHasAvatar.
        playerRealmsItem.setSilenced(JsonHelper.getBoolean(jsonObject, "isSilenced"));
        playerRealmsItem.setBanned(JsonHelper.getBoolean(jsonObject, "isBanned"));
        playerRealmsItem.setBlocked(JsonHelper.getBoolean(jsonObject, "isBlocked"));
        playerRealmsItem.setAvatarBlocked(JsonHelper.getBoolean(jsonObject, "isAvatarBlocked"));
        playerRealmsItem.setInVacationMode(JsonHelper.getBoolean(jsonObject, "isInVacationMode"));
        playerRealmsItem.setRealmEnded(JsonHelper.getBoolean(jsonObject, "isRealmEnded"));
        playerRealmsItem.setLegacyRealm(JsonHelper.getBoolean(jsonObject, "isLegacyRealm"));
        playerRealmsItem.setRulesId(JsonHelper.getInt(jsonObject, "rulesId"));
        // LanguageInfo stays null unless a languageInfo object is present, and only then are its
        // code and version read.
        ZendaZoEntity.PlayerRealmsItem.LanguageInfo languageInfo = null;
        JsonObject languageInfoJson = JsonHelper.getObject(jsonObject, "languageInfo");
        if (languageInfoJson != null) {
            languageInfo = new ZendaZoEntity.PlayerRealmsItem.LanguageInfo();
            languageInfo.setCode(JsonHelper.getString(languageInfoJson, "code"));
            languageInfo.setVersion(JsonHelper.getInt(languageInfoJson, "version"));
        }
        playerRealmsItem.setLanguageInfo(languageInfo);
        // View settings come from the shared static parser, which returns null when viewConfig is
        // absent.
        playerRealmsItem.setViewConfig(ZendaZoDeserializer.parseViewConfig(jsonObject));
        playerRealmsItem.setRealmUrl(JsonHelper.getString(jsonObject, "realmUrl"));
        playerRealmsItem.setNewRealm(JsonHelper.getBoolean(jsonObject, "isNewRealm"));
        return playerRealmsItem;
    }
}
