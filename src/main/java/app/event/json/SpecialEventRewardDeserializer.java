/*
 * Converts one JSON reward object into a SpecialEventEntity.SpecialEventRewardItem for the rewards
 * array built by SpecialEventDeserializer, reading its type, text and rank range and passing the
 * nested items array to EvlaViaItemDeserializer.
 */
package app.event.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

class SpecialEventRewardDeserializer implements JsonUtils.ElementConverter {
    /**
     * Holds the SpecialEventDeserializer that created this converter; set once in the constructor.
     */
    public final SpecialEventDeserializer eventDeserializer;

    public SpecialEventRewardDeserializer(SpecialEventDeserializer specialEventDeserializer) {
        this.eventDeserializer = specialEventDeserializer;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // The element must be a JSON object; Gson's getAsJsonObject throws for any other kind of
        // element.
        JsonObject object = jsonElement.getAsJsonObject();
        SpecialEventEntity.SpecialEventRewardItem specialEventRewardItem = new SpecialEventEntity.SpecialEventRewardItem(false);

        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "type");
        specialEventRewardItem.setType(primitive != null ? primitive.getAsInt() : 0);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "text");
        specialEventRewardItem.setText(primitive2 != null ? primitive2.getAsString() : null);
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "fromRank");
        // fromRank and toRank each default to 0 when absent, so a reward with neither key has the
        // range 0 to 0.
        specialEventRewardItem.setFromRank(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(object, "toRank");
        specialEventRewardItem.setToRank(primitive4 != null ? primitive4.getAsInt() : 0);
        // Each element of "items" is converted with EvlaViaItemDeserializer.
        specialEventRewardItem.setItems((EvlaViaEntity.Item[]) JsonUtils.getArray(object, "items", new EvlaViaItemDeserializer()));

        return specialEventRewardItem;
    }
}
