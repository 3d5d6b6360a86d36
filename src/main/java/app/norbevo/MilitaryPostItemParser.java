/*
 * Converts one "militaryPosts" element, which must be a JSON object, into a MilitaryPostsItem
 * holding id, number and freeGarrisonCount, each 0 when absent. It keeps no state, so a single
 * instance can convert a whole array.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;

class MilitaryPostItemParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        // The object built is a MilitaryPostsItem behind an AbstractHoldingItem reference; the
        // concrete class is the only difference from the sibling holding converters.
        TelviDexCurrentHoldingsEntity.AbstractHoldingItem militaryPostItemEntity = new TelviDexCurrentHoldingsEntity.MilitaryPostsItem();
        JsonPrimitive id = JsonUtils.getPrimitive(jsonObject, "id");
        militaryPostItemEntity.setId(id != null ? id.getAsInt() : 0);
        JsonPrimitive number = JsonUtils.getPrimitive(jsonObject, "number");
        militaryPostItemEntity.setNumber(number != null ? number.getAsInt() : 0);
        JsonPrimitive freeGarrisonCount = JsonUtils.getPrimitive(jsonObject, "freeGarrisonCount");
        militaryPostItemEntity.setFreeGarrisonCount(freeGarrisonCount != null ? freeGarrisonCount.getAsInt() : 0);
        return militaryPostItemEntity;
    }

    public MilitaryPostItemParser() {}
}
