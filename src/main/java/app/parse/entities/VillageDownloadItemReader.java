/*
 * Turns one element of a downloads JSON array into a VillageEntity.DownloadItem;
 * RegisterNewPlayerParser creates one reader per parse and passes it to JsonHelper.readArray.
 */
package app.parse.entities;

import app.gson.JsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class VillageDownloadItemReader implements JsonHelper.ArrayItemFactory {
    public final RegisterNewPlayerParser parser;

    public VillageDownloadItemReader(RegisterNewPlayerParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable deserialize(JsonElement arrayItem) {
        JsonObject jsonObject = arrayItem.getAsJsonObject();
        VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
        item.setModule(JsonHelper.getString(jsonObject, "module"));
        // Keys here are lower-case or snake_case, such as image_pack_id and filesize, and must
        // match the payload exactly.
        item.setImagePackId(JsonHelper.getString(jsonObject, "image_pack_id"));
        item.setVersion(JsonHelper.getString(jsonObject, "version"));
        // File size and version are kept as strings, so no numeric parsing or range check happens
        // here; only update is read as a boolean.
        item.setFileSize(JsonHelper.getString(jsonObject, "filesize"));
        item.setPath(JsonHelper.getString(jsonObject, "path"));
        item.setUpdate(JsonHelper.getBoolean(jsonObject, "update"));
        return item;
    }
}
