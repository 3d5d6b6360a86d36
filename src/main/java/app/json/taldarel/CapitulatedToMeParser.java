/*
 * Turns one element of the capitulatedToMe array into a CapitulatedToMeItem for
 * TaldarelHistoryParser.
 */
package app.json.taldarel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;

/**
 * Converts one capitulatedToMe element, using the same keys and defaults as MyTaldarelParser.
 */
class CapitulatedToMeParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Throws if the element is not a JSON object.
        JsonObject object = element.getAsJsonObject();
        TaldarelHistoryEntity.CapitulatedToMeItem item = new TaldarelHistoryEntity.CapitulatedToMeItem();

        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "player");
        item.player = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "end");
        // end stays a raw string, and a missing key gives null.
        item.end = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "userId");
        // A missing userId reads as 0, so an explicit 0 cannot be told apart from an absent id.
        item.userId = primitive != null ? primitive.getAsInt() : 0;
        return item;
    }

    public CapitulatedToMeParser() {}
}
