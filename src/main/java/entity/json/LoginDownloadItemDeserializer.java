/*
 * Converts one element of the login response's "downloads" array into a
 * VillageEntity.DownloadItem, and LoginDeserializer hands it to JsonUtils.getArray. It copies the
 * same keys onto the same setters as DownloadItemDeserializer, so the two produce equal items from
 * equal input.
 */
package entity.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class LoginDownloadItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement e) {
        // Elements that are not JSON objects make getAsJsonObject throw IllegalStateException.
        JsonObject o = e.getAsJsonObject();
        VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
        JsonPrimitive jsonElementModule = JsonUtils.getPrimitive(o, "module");
        item.setModule(jsonElementModule != null ? jsonElementModule.getAsString() : null);
        JsonPrimitive jsonElementImagePackId = JsonUtils.getPrimitive(o, "image_pack_id");
        item.setImagePackId(jsonElementImagePackId != null ? jsonElementImagePackId.getAsString() : null);
        JsonPrimitive jsonElementVersion = JsonUtils.getPrimitive(o, "version");
        item.setVersion(jsonElementVersion != null ? jsonElementVersion.getAsString() : null);
        JsonPrimitive jsonElementFileSize = JsonUtils.getPrimitive(o, "filesize");
        item.setFileSize(jsonElementFileSize != null ? jsonElementFileSize.getAsString() : null);
        JsonPrimitive jsonElementPath = JsonUtils.getPrimitive(o, "path");
        item.setPath(jsonElementPath != null ? jsonElementPath.getAsString() : null);
        JsonPrimitive jsonElementUpdate = JsonUtils.getPrimitive(o, "update");
        // update uses Gson's boolean read, so true or "true" sets it, while a missing key, 0 or
        // "no" leaves it false.
        item.setUpdate(jsonElementUpdate != null ? jsonElementUpdate.getAsBoolean() : false);
        return item;
    }
}
