/*
 * Deserializes the top-level response into a ZendaZoEntity. createEntity fills four realm arrays,
 * each through JsonUtils.getArray with its own element converter, then reads the optional
 * gdprActions block and the isAutoLoginDisabled flag. parseViewConfig is a static helper that the
 * realm item converters call on each item object, so a viewConfig block is read per realm, not
 * from the top level. Each createEntity call builds a new entity and new converter instances, and
 * the class keeps no state between calls.
 */
package app.zendazo.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

/**
 * Builds the ZendaZoEntity from the top-level response and hands each realm list to its own
 * item parser.
 */
public class ZendaZoParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type returnType, JsonDeserializationContext gson) {
        ZendaZoEntity entity = new ZendaZoEntity();
        // Each cast succeeds only if getArray returns an array whose runtime type is the matching
        // item array type; a plain Object[] holding items would throw ClassCastException here.
        entity.setPlayerRealms((ZendaZoEntity.PlayerRealmsItem[]) JsonUtils.getArray(jsonObject, "playerRealms", new PlayerRealmsParser()));
        entity.setNewRealms((ZendaZoEntity.NewRealmsItem[]) JsonUtils.getArray(jsonObject, "newRealms", new NewRealmsParser()));
        entity.setRealmsInMaintenance((ZendaZoEntity.RealmsInMaintenanceItem[]) JsonUtils.getArray(jsonObject, "realmsInMaintenance", new RealmsInMaintenanceParser()));
        entity.setWatchedPlayersRealms((ZendaZoEntity.WatchedPlayersRealmsItem[]) JsonUtils.getArray(jsonObject, "watchedPlayersRealms", new WatchedPlayersRealmsParser()));
        // When the key is absent or JSON null, setGdprActions is not called. A non-object value
        // throws ClassCastException.
        JsonElement gdprActionsElement = jsonObject.get("gdprActions");
        // The isJsonNull check lets "gdprActions": null count as absent instead of reaching
        // getAsJsonObject.
        JsonObject gdprActionsObject = gdprActionsElement != null && !gdprActionsElement.isJsonNull()
                ? gdprActionsElement.getAsJsonObject() : null;
        if (gdprActionsObject != null) {
            ZendaZoEntity.GDPRActions gdpr = new ZendaZoEntity.GDPRActions();
            JsonPrimitive termsOfUsePrimitive = JsonUtils.getPrimitive(gdprActionsObject, "termsOfUse");
            gdpr.setTermsOfUse(termsOfUsePrimitive != null ? termsOfUsePrimitive.getAsString() : null);
            JsonPrimitive emailPrimitive = JsonUtils.getPrimitive(gdprActionsObject, "email");
            // email is read as a boolean, not a string, and defaults to false when missing.
            gdpr.setEmail(emailPrimitive != null && emailPrimitive.getAsBoolean());
            // deleteAfter goes through JsonUtils.getLong, so a missing key gives whatever that
            // helper returns, not one of the inline 0, null or false defaults used elsewhere.
            gdpr.setDeleteAfter(JsonUtils.getLong(gdprActionsObject, "deleteAfter"));
            entity.setGdprActions(gdpr);
        }
        JsonPrimitive isAutoLoginDisabledPrimitive = JsonUtils.getPrimitive(jsonObject, "isAutoLoginDisabled");
        // The flag is read from the top-level object, independently of the arrays and gdprActions,
        // and defaults to false.
        entity.setAutoLoginDisabled(isAutoLoginDisabledPrimitive != null && isAutoLoginDisabledPrimitive.getAsBoolean());
        return entity;
    }

    /**
     * Returns null when the object has no viewConfig key. Otherwise each of the eight view fields
     * defaults to 0 when missing; for example, {"village":2} yields village 2 and 0 for the other
     * seven.
     */
    public static ZendaZoEntity.ViewConfig parseViewConfig(JsonObject jsonObject) {
        JsonElement viewConfigElement = jsonObject.get("viewConfig");
        // A JSON null or non-object viewConfig throws in getAsJsonObject, so the null return below
        // covers only an absent key.
        JsonObject viewConfigObject = viewConfigElement != null ? viewConfigElement.getAsJsonObject() : null;
        if (viewConfigObject == null) {
            return null;
        }
        ZendaZoEntity.ViewConfig viewConfig = new ZendaZoEntity.ViewConfig();
        JsonPrimitive villagePrimitive = JsonUtils.getPrimitive(viewConfigObject, "village");
        viewConfig.setVillage(villagePrimitive != null ? villagePrimitive.getAsInt() : 0);
        // Keys in this block are snake_case (people_faces, global_map, animation_view) while the
        // setters are camel case, so renaming a setter must not change the key string.
        JsonPrimitive peoplePrimitive = JsonUtils.getPrimitive(viewConfigObject, "people_faces");
        viewConfig.setPeopleFaces(peoplePrimitive != null ? peoplePrimitive.getAsInt() : 0);
        JsonPrimitive developmentsPrimitive = JsonUtils.getPrimitive(viewConfigObject, "developments");
        viewConfig.setDevelopments(developmentsPrimitive != null ? developmentsPrimitive.getAsInt() : 0);
        JsonPrimitive globalMapPrimitive = JsonUtils.getPrimitive(viewConfigObject, "global_map");
        viewConfig.setGlobalMap(globalMapPrimitive != null ? globalMapPrimitive.getAsInt() : 0);
        JsonPrimitive unitsPrimitive = JsonUtils.getPrimitive(viewConfigObject, "units");
        viewConfig.setUnits(unitsPrimitive != null ? unitsPrimitive.getAsInt() : 0);
        JsonPrimitive questPrimitive = JsonUtils.getPrimitive(viewConfigObject, "quest");
        // The key is quest, but the value goes into the public quests field rather than through a
        // setter.
        viewConfig.quests = questPrimitive != null ? questPrimitive.getAsInt() : 0;
        JsonPrimitive tutorialPrimitive = JsonUtils.getPrimitive(viewConfigObject, "tutorial");
        viewConfig.setTutorial(tutorialPrimitive != null ? tutorialPrimitive.getAsInt() : 0);
        JsonPrimitive animationViewPrimitive = JsonUtils.getPrimitive(viewConfigObject, "animation_view");
        viewConfig.setAnimationView(animationViewPrimitive != null ? animationViewPrimitive.getAsInt() : 0);
        return viewConfig;
    }
}
