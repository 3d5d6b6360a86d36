/*
 * Builds a RegisterNewPlayerEntity from a registration response: scalar fields first, then the
 * downloads array through VillageDownloadItemReader, then an optional viewConfig object mapped to
 * ZendaZoEntity.ViewConfig. The returned entity always has setViewConfig called, possibly with
 * null.
 */
package app.parse.entities;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class RegisterNewPlayerParser extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        RegisterNewPlayerEntity entity = new RegisterNewPlayerEntity();
        entity.setSuccess(JsonHelper.getBoolean(obj, "success"));
        entity.setRulesId(JsonHelper.getInt(obj, "rulesId"));
        entity.setRealmLanguage(JsonHelper.getString(obj, "realmLanguage"));
        entity.setTotalSize(JsonHelper.getLong(obj, "totalSize"));
        // Each downloads element becomes a VillageEntity.DownloadItem through a reader given this
        // parser; the cast requires readArray to return a DownloadItem[] at runtime.
        entity.setDownloads((VillageEntity.DownloadItem[]) JsonHelper.readArray(obj, "downloads", new VillageDownloadItemReader(this)));
        JsonObject map = JsonHelper.getObject(obj, "viewConfig");
        // Stays null when getObject finds no viewConfig object, and setViewConfig then stores that
        // null rather than an empty config.
        ZendaZoEntity.ViewConfig viewConfig = null;

        if (map != null) {
            viewConfig = new ZendaZoEntity.ViewConfig();
            // The view config keys use snake_case, such as people_faces and animation_view, unlike
            // the camelCase keys at the top level.
            viewConfig.setVillage(JsonHelper.getInt(map, "village"));
            viewConfig.setPeopleFaces(JsonHelper.getInt(map, "people_faces"));
            viewConfig.setDevelopments(JsonHelper.getInt(map, "developments"));
            viewConfig.setGlobalMap(JsonHelper.getInt(map, "global_map"));
            viewConfig.setUnits(JsonHelper.getInt(map, "units"));
            viewConfig.setQuest(JsonHelper.getInt(map, "quest"));
            viewConfig.setTutorial(JsonHelper.getInt(map, "tutorial"));
            viewConfig.setAnimationView(JsonHelper.getInt(map, "animation_view"));
        }
        entity.setViewConfig(viewConfig);
        return entity;
    }
}
