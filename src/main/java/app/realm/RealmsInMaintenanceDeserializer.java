/*
 * Turns one JSON object from a realms-in-maintenance array into a RealmsInMaintenanceItem, copying
 * fields key by key. It reads dateRestarted where new-realms items read dateStarted, and it reads
 * no view config.
 */
package app.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public final class RealmsInMaintenanceDeserializer implements JsonHelper.ArrayItemFactory {
    public final ZendaZoDeserializer deserializer;

    public RealmsInMaintenanceDeserializer(ZendaZoDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws here if the array element is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        ZendaZoEntity.RealmsInMaintenanceItem realmsInMaintenanceItem = new ZendaZoEntity.RealmsInMaintenanceItem();
        realmsInMaintenanceItem.setId(JsonHelper.getInt(jsonObject, "id"));
        realmsInMaintenanceItem.setName(JsonHelper.getString(jsonObject, "name"));
        realmsInMaintenanceItem.setSpeed(JsonHelper.getString(jsonObject, "speed"));
        realmsInMaintenanceItem.setDateRestarted(JsonHelper.getString(jsonObject, "dateRestarted"));
        realmsInMaintenanceItem.setLegacyRealm(JsonHelper.getBoolean(jsonObject, "isLegacyRealm"));
        realmsInMaintenanceItem.setRulesId(JsonHelper.getInt(jsonObject, "rulesId"));
        // Stays null unless a languageInfo object is present; in that case a new instance receives
        // its code and version.
        ZendaZoEntity.RealmsInMaintenanceItem.LanguageInfo languageInfo = null;
        JsonObject languageInfoJson = JsonHelper.getObject(jsonObject, "languageInfo");
        if (languageInfoJson != null) {
            languageInfo = new ZendaZoEntity.RealmsInMaintenanceItem.LanguageInfo();
            languageInfo.code = JsonHelper.getString(languageInfoJson, "code");
            languageInfo.version = JsonHelper.getInt(languageInfoJson, "version");
        }
        realmsInMaintenanceItem.setLanguageInfo(languageInfo);
        // realmUrl and isNewRealm are read last, as for the other realm item types.
        realmsInMaintenanceItem.setRealmUrl(JsonHelper.getString(jsonObject, "realmUrl"));
        realmsInMaintenanceItem.setNewRealm(JsonHelper.getBoolean(jsonObject, "isNewRealm"));
        return realmsInMaintenanceItem;
    }
}
