/*
 * Turns a login response held in a Gson JsonObject into a LoginEntity by reading each key one at a
 * time. Top-level keys give the success and just-registered flags, the hint, the registered user
 * name, the download list, the total size, the new-realm and session-active flags, and two token
 * strings. An optional nested viewConfig object supplies eight integer view settings. Keys that
 * are missing fall back to false, null or 0 rather than causing an error, so partial responses
 * still yield an entity.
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
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class LoginDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        LoginEntity loginEntity = new LoginEntity();
        // Each scalar comes from JsonUtils.getPrimitive, and a null result picks the default, so a
        // payload of only {"success": true} gives a null hint and user name and a false
        // justRegistered.
        JsonPrimitive jsonElementSuccess = JsonUtils.getPrimitive(json, "success");
        loginEntity.setSuccess(jsonElementSuccess != null ? jsonElementSuccess.getAsBoolean() : false);
        JsonPrimitive jsonElementHint = JsonUtils.getPrimitive(json, "hint");
        loginEntity.setHint(jsonElementHint != null ? jsonElementHint.getAsString() : null);
        JsonPrimitive jsonElementRegisteredUserName = JsonUtils.getPrimitive(json, "registeredUserName");
        loginEntity.setRegisteredUserName(jsonElementRegisteredUserName != null ? jsonElementRegisteredUserName.getAsString() : null);
        JsonPrimitive jsonElementJustRegistered = JsonUtils.getPrimitive(json, "justRegistered");
        loginEntity.setJustRegistered(jsonElementJustRegistered != null ? jsonElementJustRegistered.getAsBoolean() : false);
        // A new LoginDownloadItemDeserializer is passed for each call, and the result is cast to
        // VillageEntity.DownloadItem[]; whatever getArray returns is stored with no null
        // substitution here.
        VillageEntity.DownloadItem[] downloadItems = (VillageEntity.DownloadItem[]) JsonUtils.getArray(json, "downloads", new LoginDownloadItemDeserializer());
        loginEntity.setDownloads(downloadItems);
        // totalSize has no null check of its own, so any default for a missing key comes from
        // JsonUtils.getLong.
        loginEntity.setTotalSize(JsonUtils.getLong(json, "totalSize"));
        // When the key is absent, json.get returns null and the entity's view config stays null
        // rather than becoming an all-zero object. When present, the value must be a JSON object,
        // because Gson's getAsJsonObject throws IllegalStateException for any other element.
        JsonElement jsonElementViewConfig = json.get("viewConfig");
        JsonObject object = null;
        if (jsonElementViewConfig != null) {
            object = jsonElementViewConfig.getAsJsonObject();
        }
        ZendaZoEntity.ViewConfig viewConfig = null;
        if (object != null) {
            // Each of the eight settings defaults to 0 on its own, so {"village": 2} gives village
            // 2 and 0 for the other seven; a non-numeric string value makes getAsInt throw
            // NumberFormatException.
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
        loginEntity.setViewConfig(viewConfig);

        JsonPrimitive jsonPrimitiveIsNewRealm = JsonUtils.getPrimitive(json, "isNewRealm");
        loginEntity.setNewRealm(jsonPrimitiveIsNewRealm != null ? jsonPrimitiveIsNewRealm.getAsBoolean() : false);
        JsonPrimitive jsonPrimitiveIsSessionActive = JsonUtils.getPrimitive(json, "isSessionActive");
        // This has the same false default as the other flags, written as a short-circuit: a
        // missing key skips getAsBoolean and stores false in the public field directly, without a
        // setter.
        loginEntity.isSessionActive = jsonPrimitiveIsSessionActive != null && jsonPrimitiveIsSessionActive.getAsBoolean();
        // Both tokens stay null when absent, and nothing here checks that the token and refresh
        // token arrive together.
        JsonPrimitive jsonElementToken = JsonUtils.getPrimitive(json, "token");
        loginEntity.setToken(jsonElementToken != null ? jsonElementToken.getAsString() : null);
        JsonPrimitive jsonElementRefreshToken = JsonUtils.getPrimitive(json, "refresh_token");
        loginEntity.setRefreshToken(jsonElementRefreshToken != null ? jsonElementRefreshToken.getAsString() : null);
        return loginEntity;
    }

}
