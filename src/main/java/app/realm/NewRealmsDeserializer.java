/*
 * Turns one JSON object from a new-realms array into a NewRealmsItem by copying its fields key by
 * key, including nested language info and view config.
 */
package app.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public final class NewRealmsDeserializer implements JsonHelper.ArrayItemFactory {
    public final ZendaZoDeserializer deserializer;

    public NewRealmsDeserializer(ZendaZoDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws here if the array element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.NewRealmsItem newRealmsItem = new ZendaZoEntity.NewRealmsItem();
        newRealmsItem.setId(JsonHelper.getInt(jsonObject, "id"));
        newRealmsItem.setName(JsonHelper.getString(jsonObject, "name"));
        newRealmsItem.setSpeed(JsonHelper.getString(jsonObject, "speed"));
        newRealmsItem.setDateStarted(JsonHelper.getString(jsonObject, "dateStarted"));
        newRealmsItem.setLegacyRealm(JsonHelper.getBoolean(jsonObject, "isLegacyRealm"));
        newRealmsItem.setRulesId(JsonHelper.getInt(jsonObject, "rulesId"));
        // Stays null unless a languageInfo object is present; in that case it carries that
        // object's code and version.
        ZendaZoEntity.NewRealmsItem.LanguageInfo languageInfo = null;
        JsonObject languageInfoJson = JsonHelper.getObject(jsonObject, "languageInfo");
        if (languageInfoJson != null) {
            languageInfo = new ZendaZoEntity.NewRealmsItem.LanguageInfo();
            languageInfo.code = JsonHelper.getString(languageInfoJson, "code");
            languageInfo.version = JsonHelper.getInt(languageInfoJson, "version");
        }
        newRealmsItem.setLanguageInfo(languageInfo);
        // View config comes from the static parser on ZendaZoDeserializer and is null when that
        // parser finds no viewConfig object.
        newRealmsItem.setViewConfig(ZendaZoDeserializer.parseViewConfig(jsonObject));
        newRealmsItem.setRealmUrl(JsonHelper.getString(jsonObject, "realmUrl"));
        // realmUrl and isNewRealm are read last, in the same order as the other realm item types.
        newRealmsItem.setNewRealm(JsonHelper.getBoolean(jsonObject, "isNewRealm"));
        return newRealmsItem;
    }
}
