/*
 * Builds the realms-list entity by handing each of the four arrays to its own item factory, and
 * each factory holds this deserializer. GDPR data is then read through Gson, and the auto-login
 * flag is read through JsonHelper. The static view-config parser is also used by the new-realms
 * and watched-players item factories.
 */
package app.realm;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

/**
 * Builds a ZendaZoEntity from four realm lists, optional GDPR data and the auto-login flag.
 */
public final class ZendaZoDeserializer extends EntityDeserializer {

    /**
     * Returns null when JsonHelper finds no viewConfig object. Otherwise it copies eight integer
     * settings, each from its own snake_case key.
     */
    public static ZendaZoEntity.ViewConfig parseViewConfig(JsonObject jsonObject) {
        JsonObject viewConfig = JsonHelper.getObject(jsonObject, "viewConfig");
        if (viewConfig == null) {
            return null;
        }
        ZendaZoEntity.ViewConfig config = new ZendaZoEntity.ViewConfig();
        config.setVillage(JsonHelper.getInt(viewConfig, "village"));
        config.setPeopleFaces(JsonHelper.getInt(viewConfig, "people_faces"));
        config.setDevelopments(JsonHelper.getInt(viewConfig, "developments"));
        config.setGlobalMap(JsonHelper.getInt(viewConfig, "global_map"));
        config.setUnits(JsonHelper.getInt(viewConfig, "units"));
        config.setQuest(JsonHelper.getInt(viewConfig, "quest"));
        config.setTutorial(JsonHelper.getInt(viewConfig, "tutorial"));
        config.setAnimationView(JsonHelper.getInt(viewConfig, "animation_view"));
        return config;
    }

    @Override
    public final BaseEntity deserialize(JsonObject jsonObject, Type type, JsonDeserializationContext typeAdapterFactory) {
        ZendaZoEntity playersRealms = new ZendaZoEntity();
        // The four lists are read in a fixed order, each with a fresh factory instance.
        playersRealms.setPlayerRealms((ZendaZoEntity.PlayerRealmsItem[]) JsonHelper.getArray(jsonObject, "playerRealms", new PlayerRealmsDeserializer(this)));
        playersRealms.setNewRealms((ZendaZoEntity.NewRealmsItem[]) JsonHelper.getArray(jsonObject, "newRealms", new NewRealmsDeserializer(this)));
        playersRealms.setRealmsInMaintenance((ZendaZoEntity.RealmsInMaintenanceItem[]) JsonHelper.getArray(jsonObject, "realmsInMaintenance", new RealmsInMaintenanceDeserializer(this)));
        playersRealms.setWatchedPlayersRealms((ZendaZoEntity.WatchedPlayersRealmsItem[]) JsonHelper.getArray(jsonObject, "watchedPlayersRealms", new WatchedPlayersRealmsDeserializer(this)));
        // This is read through Gson directly. When the key is absent or JSON null the GDPR
        // data stays unset, while a value that is not an object throws ClassCastException.
        JsonObject gdprActions = jsonObject.has("gdprActions") && !jsonObject.get("gdprActions").isJsonNull()
                ? jsonObject.getAsJsonObject("gdprActions") : null;
        // Without a gdprActions object, the entity's GDPR field is never set.
        if (gdprActions != null) {
            ZendaZoEntity.GDPRActions gdpr = new ZendaZoEntity.GDPRActions();
            gdpr.setTermsOfUse(JsonHelper.getString(gdprActions, "termsOfUse"));
            gdpr.setEmail(JsonHelper.getBoolean(gdprActions, "email"));
            // deleteAfter is read as a long, while the other two GDPR fields are a string and a
            // boolean.
            gdpr.setDeleteAfter(JsonHelper.getLong(gdprActions, "deleteAfter"));
            playersRealms.setGdprActions(gdpr);
        }
        // The auto-login flag is read whether or not GDPR data or any list was present.
        playersRealms.setAutoLoginDisabled(JsonHelper.getBoolean(jsonObject, "isAutoLoginDisabled"));
        return playersRealms;
    }
}
