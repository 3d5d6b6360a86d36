/*
 * Converts one special reward entry into a NomadsRewardsEntity.SpecialRewardItem with title,
 * description and image, for the special array of the rewards block.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;

class SpecialRewardItemParser implements JsonUtils.ElementConverter {
    public SpecialRewardItemParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // There is no null guard, so the element must be a non-null JSON object.
        JsonObject json = jsonElement.getAsJsonObject();
        NomadsRewardsEntity.SpecialRewardItem item = new NomadsRewardsEntity.SpecialRewardItem();

        JsonPrimitive title = JsonUtils.getPrimitive(json, "title");
        // Each of the three text fields becomes null when its key is missing.
        item.setTitle(title != null ? title.getAsString() : null);
        JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
        item.setDescription(description != null ? description.getAsString() : null);
        JsonPrimitive image = JsonUtils.getPrimitive(json, "image");
        item.setImage(image != null ? image.getAsString() : null);

        return item;
    }
}
