/*
 * Builds a RegisterNewPlayerEntity from a JSON object by reading each known key and copying it
 * into the entity's fields. The createEntity override fills and returns the entity. A missing
 * boolean or int primitive falls back to false or 0, and a missing string falls back to null. The
 * downloads array is handed element by element to a DownloadItemParser through JsonUtils.getArray.
 * The nested viewConfig object is expanded into a ZendaZoEntity.ViewConfig only when the key is
 * present.
 */
package app.login.deserializers;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class RegisterNewPlayerParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        RegisterNewPlayerEntity _entity = new RegisterNewPlayerEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "success");
        // A missing success primitive leaves success false, and a present one is converted with
        // Gson's getAsBoolean.
        boolean _tmp = primitive != null && primitive.getAsBoolean();
        _entity.success = _tmp;

        primitive = JsonUtils.getPrimitive(jsonObject, "rulesId");
        int i = primitive != null ? primitive.getAsInt() : 0;
        _entity.rulesId = i;

        primitive = JsonUtils.getPrimitive(jsonObject, "realmLanguage");
        _entity.realmLanguage = primitive != null ? primitive.getAsString() : null;

        _entity.totalSize = JsonUtils.getLong(jsonObject, "totalSize");

        // getArray returns Object, so the cast needs it to have built a DownloadItem array from
        // DownloadItemParser's results.
        Object object = JsonUtils.getArray(jsonObject, "downloads", new DownloadItemParser());
        _entity.downloads = (VillageEntity.DownloadItem[]) object;

        JsonElement e = jsonObject.get("viewConfig");
        // If viewConfig is present but is not a JSON object, for example an explicit JSON null or
        // an array, getAsJsonObject throws. Only a missing key gives a null config.
        JsonObject vc = e != null ? e.getAsJsonObject() : null;
        ZendaZoEntity.ViewConfig _viewConfig = null;
        // Without viewConfig the entity keeps a null viewConfig rather than a config with zeroed
        // fields.
        if(vc != null) {
            _viewConfig = new ZendaZoEntity.ViewConfig();

            // Snake_case JSON keys map to camelCase fields. Each missing key gives 0, so a
            // viewConfig of {} yields a config whose eight values are all 0.
            primitive = JsonUtils.getPrimitive(vc, "village");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.village = i;

            primitive = JsonUtils.getPrimitive(vc, "people_faces");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.peopleFaces = i;

            primitive = JsonUtils.getPrimitive(vc, "developments");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.developments = i;

            primitive = JsonUtils.getPrimitive(vc, "global_map");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.globalMap = i;

            primitive = JsonUtils.getPrimitive(vc, "units");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.units = i;

            primitive = JsonUtils.getPrimitive(vc, "quest");
            i = primitive != null ? primitive.getAsInt() : 0;
            // Only quest is stored through a setter; the other seven values are assigned to fields
            // directly.
            _viewConfig.setQuest(i);

            primitive = JsonUtils.getPrimitive(vc, "tutorial");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.tutorial = i;

            primitive = JsonUtils.getPrimitive(vc, "animation_view");
            i = primitive != null ? primitive.getAsInt() : 0;
            _viewConfig.animationView = i;
        }

        _entity.viewConfig = _viewConfig;
        return _entity;
    }
}
