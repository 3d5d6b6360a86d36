/*
 * Converts one JSON object into a VillageEntity.DownloadItem with five string fields and one
 * boolean flag. As an ElementConverter, it lets a caller such as JsonUtils.getArray apply it to
 * each element of an array. The snake_case key image_pack_id is stored through the camelCase
 * setter setImagePackId.
 */
package app.login.deserializers;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

class DownloadItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
        // each element handed in must be an object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();

        // module
        JsonPrimitive module = JsonUtils.getPrimitive(jsonObject, "module");
        // One JsonPrimitive variable is reused for every key, and a null result from getPrimitive
        // leaves that field null.
        String tmp = module != null ? module.getAsString() : null;
        item.setModule(tmp);

        // imagePackId
        module = JsonUtils.getPrimitive(jsonObject, "image_pack_id");
        tmp = module != null ? module.getAsString() : null;
        item.setImagePackId(tmp);

        // version
        module = JsonUtils.getPrimitive(jsonObject, "version");
        tmp = module != null ? module.getAsString() : null;
        item.setVersion(tmp);

        // filesize
        module = JsonUtils.getPrimitive(jsonObject, "filesize");
        // filesize is kept as text even when the JSON holds a number, so 1024 is stored as "1024".
        tmp = module != null ? module.getAsString() : null;
        item.setFileSize(tmp);

        // path
        module = JsonUtils.getPrimitive(jsonObject, "path");
        tmp = module != null ? module.getAsString() : null;
        item.setPath(tmp);

        // update
        module = JsonUtils.getPrimitive(jsonObject, "update");
        // The flag is false both when getPrimitive returns null and when the value is false, so
        // those two cases look the same afterwards.
        boolean _tmp = module != null && module.getAsBoolean();
        item.setUpdate(_tmp);

        return item;
    }
}
