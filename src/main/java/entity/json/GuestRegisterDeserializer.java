/*
 * Maps the guest registration response onto a GuestRegisterEntity. It reads the top-level flags
 * and strings first, then the download list through DownloadItemDeserializer, then an optional
 * nested view configuration, the total size and the new-realm flag. Each read is independent and
 * falls back to null, 0 or false when its primitive is missing, so the order of the setter calls
 * carries no dependency. The viewConfig block matches the one in LoginDeserializer key for key.
 */
package entity.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class GuestRegisterDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        GuestRegisterEntity guestRegisterEntity = new GuestRegisterEntity();
        JsonPrimitive jsonElementSuccess = JsonUtils.getPrimitive(json, "success");
        guestRegisterEntity.setSuccess(jsonElementSuccess != null ? jsonElementSuccess.getAsBoolean() : false);
        JsonPrimitive jsonElementRegisteredUserName = JsonUtils.getPrimitive(json, "registeredUserName");
        guestRegisterEntity.setRegisteredUserName(jsonElementRegisteredUserName != null ? jsonElementRegisteredUserName.getAsString() : null);
        JsonPrimitive jsonElementRealmLanguage = JsonUtils.getPrimitive(json, "realmLanguage");
        guestRegisterEntity.setRealmLanguage(jsonElementRealmLanguage != null ? jsonElementRealmLanguage.getAsString() : null);
        JsonPrimitive jsonElementRulesId = JsonUtils.getPrimitive(json, "rulesId");
        // rulesId is parsed as an int: a string such as "7" gives 7, while a non-numeric value
        // makes Gson throw NumberFormatException.
        guestRegisterEntity.setRulesId(jsonElementRulesId != null ? jsonElementRulesId.getAsInt() : 0);
        // The cast holds only if getArray builds an array whose runtime type is
        // VillageEntity.DownloadItem[]; a plain Object[] would throw ClassCastException here.
        VillageEntity.DownloadItem[] downloadItems = (VillageEntity.DownloadItem[]) JsonUtils.getArray(json, "downloads", new DownloadItemDeserializer());
        guestRegisterEntity.setDownloads(downloadItems);

        // get returns null when the key is absent, which leaves viewConfig null rather than
        // producing an object with zeroed fields.
        JsonElement jsonElementViewConfig = json.get("viewConfig");
        JsonObject object = null;
        if (jsonElementViewConfig != null) {
            // When present, viewConfig must be a JSON object; any other value, including JSON
            // null, makes getAsJsonObject throw.
            object = jsonElementViewConfig.getAsJsonObject();
        }
        ZendaZoEntity.ViewConfig viewConfig = null;
        if (object != null) {
            // Once the object exists, all eight view settings are ints that fall back to 0 when
            // missing, so {"village":2} yields village 2 with the other seven at 0.
            viewConfig = new ZendaZoEntity.ViewConfig();
            JsonPrimitive jsonPrimitiveVillage = JsonUtils.getPrimitive(object, "village");
            viewConfig.setVillage(jsonPrimitiveVillage != null ? jsonPrimitiveVillage.getAsInt() : 0);
            JsonPrimitive jsonPrimitivePeopleFaces = JsonUtils.getPrimitive(object, "people_faces");
            viewConfig.setPeopleFaces(jsonPrimitivePeopleFaces != null ? jsonPrimitivePeopleFaces.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveDevelopments = JsonUtils.getPrimitive(object, "developments");
            viewConfig.setDevelopments(jsonPrimitiveDevelopments != null ? jsonPrimitiveDevelopments.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveGlobalMap = JsonUtils.getPrimitive(object, "global_map");
            viewConfig.setGlobalMap(jsonPrimitiveGlobalMap != null ? jsonPrimitiveGlobalMap.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveUnits = JsonUtils.getPrimitive(object, "units");
            viewConfig.setUnits(jsonPrimitiveUnits != null ? jsonPrimitiveUnits.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveQuest = JsonUtils.getPrimitive(object, "quest");
            viewConfig.setQuest(jsonPrimitiveQuest != null ? jsonPrimitiveQuest.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveTutorial = JsonUtils.getPrimitive(object, "tutorial");
            viewConfig.setTutorial(jsonPrimitiveTutorial != null ? jsonPrimitiveTutorial.getAsInt() : 0);
            JsonPrimitive jsonPrimitiveAnimationView = JsonUtils.getPrimitive(object, "animation_view");
            viewConfig.setAnimationView(jsonPrimitiveAnimationView != null ? jsonPrimitiveAnimationView.getAsInt() : 0);
        }
        guestRegisterEntity.setViewConfig(viewConfig);
        // totalSize goes through JsonUtils.getLong rather than getPrimitive, so its value for a
        // missing key is whatever that helper returns.
        guestRegisterEntity.setTotalSize(JsonUtils.getLong(json, "totalSize"));
        JsonPrimitive jsonPrimitiveIsNewRealm = JsonUtils.getPrimitive(json, "isNewRealm");
        guestRegisterEntity.setNewRealm(jsonPrimitiveIsNewRealm != null ? jsonPrimitiveIsNewRealm.getAsBoolean() : false);
        return guestRegisterEntity;
    }
}
