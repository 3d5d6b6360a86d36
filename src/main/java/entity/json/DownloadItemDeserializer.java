/*
 * Converts one element of a "downloads" array into a VillageEntity.DownloadItem, and
 * GuestRegisterDeserializer hands it to JsonUtils.getArray for that purpose. Five of the six keys
 * are copied as strings and "update" as a flag. Each is left null or false when its primitive is
 * missing.
 */
package entity.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class DownloadItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement e) {
        // Each array element must be a JSON object, or getAsJsonObject throws.
        JsonObject o = e.getAsJsonObject();
        VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
        JsonPrimitive jsonElementModule = JsonUtils.getPrimitive(o, "module");
        item.setModule(jsonElementModule != null ? jsonElementModule.getAsString() : null);
        JsonPrimitive jsonElementImagePackId = JsonUtils.getPrimitive(o, "image_pack_id");
        item.setImagePackId(jsonElementImagePackId != null ? jsonElementImagePackId.getAsString() : null);
        JsonPrimitive jsonElementVersion = JsonUtils.getPrimitive(o, "version");
        item.setVersion(jsonElementVersion != null ? jsonElementVersion.getAsString() : null);
        JsonPrimitive jsonElementFileSize = JsonUtils.getPrimitive(o, "filesize");
        // The size stays a string with no numeric conversion here, so a payload value of 20480
        // becomes "20480".
        item.setFileSize(jsonElementFileSize != null ? jsonElementFileSize.getAsString() : null);
        JsonPrimitive jsonElementPath = JsonUtils.getPrimitive(o, "path");
        item.setPath(jsonElementPath != null ? jsonElementPath.getAsString() : null);
        JsonPrimitive jsonElementUpdate = JsonUtils.getPrimitive(o, "update");
        item.setUpdate(jsonElementUpdate != null ? jsonElementUpdate.getAsBoolean() : false);
        return item;
    }
}
