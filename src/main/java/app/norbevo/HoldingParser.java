/*
 * Converts one element of the details "holdings" array into a TelviDexDetailsEntity.Holding. It
 * copies id, type, number and name, then builds field and garrison unit lists through
 * JsonUtils.fillCollection with FieldUnitParser and GarrisonUnitParser. It keeps the DetailsParser
 * given by its creator and passes it to both unit converters.
 */
package app.norbevo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;

class HoldingParser implements JsonUtils.ElementConverter {
    public final DetailsParser parser;

    public HoldingParser(DetailsParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject jsonObject = element.getAsJsonObject();
        TelviDexDetailsEntity.Holding holding = new TelviDexDetailsEntity.Holding();
        JsonPrimitive holdingId = JsonUtils.getPrimitive(jsonObject, "holdingId");
        holding.setHoldingId(holdingId != null ? holdingId.getAsInt() : 0);
        JsonPrimitive holdingType = JsonUtils.getPrimitive(jsonObject, "holdingType");
        holding.setHoldingType(holdingType != null ? holdingType.getAsInt() : 0);
        JsonPrimitive holdingNum = JsonUtils.getPrimitive(jsonObject, "holdingNum");
        holding.setHoldingNum(holdingNum != null ? holdingNum.getAsInt() : 0);
        JsonPrimitive holdingName = JsonUtils.getPrimitive(jsonObject, "holdingName");
        holding.setHoldingName(holdingName != null ? holdingName.getAsString() : null);
        // A new list is made per call and filled by fillCollection. The raw type lets it hold
        // whatever Serializable values the converter returns.
        ArrayList fieldList = new ArrayList<>();
        JsonUtils.fillCollection(jsonObject, "field", new FieldUnitParser(parser), fieldList);
        // Only a non-empty list is sorted and set, so a holding with no field units keeps its
        // default field value instead of an empty list.
        if (fieldList.size() > 0) {
            // Sorting uses natural ordering, so the elements must be mutually Comparable, or
            // Collections.sort throws ClassCastException.
            Collections.sort(fieldList);
            holding.setField(fieldList);
        }
        ArrayList garrisonList = new ArrayList<>();
        JsonUtils.fillCollection(jsonObject, "garrison", new GarrisonUnitParser(parser), garrisonList);
        // Same rule as the field list: when the list is empty, setGarrison is never called.
        if (garrisonList.size() > 0) {
            Collections.sort(garrisonList);
            holding.setGarrison(garrisonList);
        }
        return holding;
    }
}
