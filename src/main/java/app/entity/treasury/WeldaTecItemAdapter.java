/*
 * Called per weldaTec element by AllianceTreasuryAllDonationsTabDeserializer through
 * JsonUtils.getArray. It fills a WeldaTecItem with its id, name and donation percentage, plus a
 * nested Resources block of wood, iron, stone and gold read as longs. The nested block is
 * optional.
 */
package app.entity.treasury;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources;

/**
 * Converts one weldaTec entry into an WeldaTecItem. A missing id gives 0 and missing
 * strings give null.
 */
class WeldaTecItemAdapter implements JsonUtils.ElementConverter {

    @Override
    public Serializable convert(JsonElement json) {
        // Each element must be a JSON object; getAsJsonObject throws IllegalStateException for
        // anything else.
        JsonObject object = json.getAsJsonObject();
        WeldaTecItem item = new WeldaTecItem();

        JsonPrimitive prim = JsonUtils.getPrimitive(object, "id");
        item.setId(prim != null ? prim.getAsInt() : 0);

        prim = JsonUtils.getPrimitive(object, "name");
        item.setName(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(object, "donationPercentage");
        // The percentage stays a string, as in the donate tab parser.
        item.setDonationPercentage(prim != null ? prim.getAsString() : null);

        JsonElement elem = object.get("resources");
        // resources must be absent or hold an object; a JSON null there also throws.
        JsonObject obj = elem != null ? elem.getAsJsonObject() : null;
        if (obj != null) {
            Resources resources = new Resources();
            resources.setWood(JsonUtils.getLong(obj, "wood"));
            resources.setIron(JsonUtils.getLong(obj, "iron"));
            resources.setStone(JsonUtils.getLong(obj, "stone"));
            resources.setGold(JsonUtils.getLong(obj, "gold"));
            item.setResources(resources);
        } else {
            // An item without resources keeps a null Resources, so callers must check it before
            // reading amounts.
            item.setResources(null);
        }

        return item;
    }
}
