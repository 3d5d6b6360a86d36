/*
 * Builds a VillageEntity.DownloadItem from one JSON object describing a downloadable module. It
 * reads five string fields (module, image_pack_id, version, filesize and path) and the update
 * flag. Strings fall back to null and the flag to false when getPrimitive returns null.
 */
package org.pelrirel.android.v6.gson.vaillage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class DownloadItemParser implements JsonUtils.ElementConverter {
    @SuppressWarnings("unused")
    public DownloadItemParser(VillageParser villageParser) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.DownloadItem downloadItem = new VillageEntity.DownloadItem();
        JsonPrimitive key = JsonUtils.getPrimitive(jsonObject, "module");
        downloadItem.setModule(key != null ? key.getAsString() : null);
        // The JSON key is snake_case image_pack_id and must match exactly, even though the setter
        // is camelCase.
        key = JsonUtils.getPrimitive(jsonObject, "image_pack_id");
        downloadItem.setImagePackId(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "version");
        downloadItem.setVersion(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "filesize");
        // filesize is stored as text, so a JSON number 2048 arrives as "2048" and is not checked
        // to be numeric here.
        downloadItem.setFileSize(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "path");
        downloadItem.setPath(key != null ? key.getAsString() : null);
        key = JsonUtils.getPrimitive(jsonObject, "update");
        downloadItem.setUpdate(key != null ? key.getAsBoolean() : false);
        return downloadItem;
    }
}
