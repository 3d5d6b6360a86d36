/*
 * Turns one JSON object from the newRealms array into a ZendaZoEntity.NewRealmsItem, and
 * ZendaZoParser.createEntity passes it to JsonUtils.getArray as that array's element converter.
 * Each field is read from its own key, independently of the others. Whenever
 * JsonUtils.getPrimitive yields null, a number falls back to 0, a string to null and a flag to
 * false. The nested viewConfig block is handed to ZendaZoParser.parseViewConfig, which the other
 * realm item converters share.
 */
package app.zendazo.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

class NewRealmsParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object, because getAsJsonObject throws IllegalStateException
        // for arrays, primitives and JSON null.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.NewRealmsItem entity = new ZendaZoEntity.NewRealmsItem();

        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(jsonObject, "id");
        entity.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);

        JsonPrimitive namePrimitive = JsonUtils.getPrimitive(jsonObject, "name");
        entity.setName(namePrimitive != null ? namePrimitive.getAsString() : null);

        JsonPrimitive speedPrimitive = JsonUtils.getPrimitive(jsonObject, "speed");
        entity.setSpeed(speedPrimitive != null ? speedPrimitive.getAsString() : null);

        JsonPrimitive dateStartedPrimitive = JsonUtils.getPrimitive(jsonObject, "dateStarted");
        entity.setDateStarted(dateStartedPrimitive != null ? dateStartedPrimitive.getAsString() : null);

        JsonPrimitive isLegacyRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isLegacyRealm");
        // The && short-circuits on a null primitive, so getAsBoolean is never called and the flag
        // is false; a string primitive "true" also yields true.
        entity.setLegacyRealm(isLegacyRealmPrimitive != null && isLegacyRealmPrimitive.getAsBoolean());

        JsonPrimitive rulesIdPrimitive = JsonUtils.getPrimitive(jsonObject, "rulesId");
        entity.setRulesId(rulesIdPrimitive != null ? rulesIdPrimitive.getAsInt() : 0);

        // Only an absent key leaves languageInfo null, because get returns null only then; a
        // present value, JSON null included, must be an object or getAsJsonObject throws.
        JsonElement languageInfoElement = jsonObject.get("languageInfo");
        JsonObject languageInfoObject = languageInfoElement != null ? languageInfoElement.getAsJsonObject() : null;
        ZendaZoEntity.NewRealmsItem.LanguageInfo languageInfo = null;
        if (languageInfoObject != null) {
            languageInfo = new ZendaZoEntity.NewRealmsItem.LanguageInfo();
            JsonPrimitive codePrimitive = JsonUtils.getPrimitive(languageInfoObject, "code");
            languageInfo.code = codePrimitive != null ? codePrimitive.getAsString() : null;
            JsonPrimitive versionPrimitive = JsonUtils.getPrimitive(languageInfoObject, "version");
            languageInfo.version = versionPrimitive != null ? versionPrimitive.getAsInt() : 0;
        }
        entity.setLanguageInfo(languageInfo);

        // viewConfig is looked up inside this item object rather than the top-level response, so
        // each realm carries its own config, or null when the key is absent.
        entity.setViewConfig(ZendaZoParser.parseViewConfig(jsonObject));

        JsonPrimitive realmUrlPrimitive = JsonUtils.getPrimitive(jsonObject, "realmUrl");
        entity.setRealmUrl(realmUrlPrimitive != null ? realmUrlPrimitive.getAsString() : null);

        JsonPrimitive isNewRealmPrimitive = JsonUtils.getPrimitive(jsonObject, "isNewRealm");
        entity.setNewRealm(isNewRealmPrimitive != null && isNewRealmPrimitive.getAsBoolean());

        JsonPrimitive isSessionActivePrimitive = JsonUtils.getPrimitive(jsonObject, "isSessionActive");
        entity.isSessionActive = isSessionActivePrimitive != null && isSessionActivePrimitive.getAsBoolean();

        return entity;
    }

    public NewRealmsParser() {}
}
