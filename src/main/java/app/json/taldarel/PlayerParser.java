/*
 * Converts one players array element into a TaldarelEntity.PlayersItem for TaldarelParser, reading
 * id, name, alliance, points, militaryPoints and taldarelPrice, with null for missing strings and
 * 0 for missing numbers.
 */
package app.json.taldarel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;

class PlayerParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Throws if the element is not a JSON object.
        JsonObject object = element.getAsJsonObject();
        TaldarelEntity.PlayersItem item = new TaldarelEntity.PlayersItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        item.id = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "name");
        item.name = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "alliance");
        item.alliance = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "points");
        item.points = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "militaryPoints");
        // Each numeric key defaults to 0 on its own, but a non-numeric string in any of them makes
        // getAsInt throw and aborts the whole element.
        item.militaryPoints = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "taldarelPrice");
        // A missing taldarelPrice reads as 0, the same as a free taldarel.
        item.taldarelPrice = primitive != null ? primitive.getAsInt() : 0;
        return item;
    }

    public PlayerParser() {}
}
