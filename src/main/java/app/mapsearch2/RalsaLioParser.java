/*
 * Builds one depot list entry for ResourceDepotsSearchDeserializer from a single JSON object,
 * reading its id, distance, level, camp type, name, amounts, busyness, and the recall and
 * under-attack flags. Each field is looked up on its own, so an absent key only resets that field
 * to 0, false or null.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;

/**
 * Converts one "camps" element into a ResourceDepotsSearchEntity.RalsaLio for the depot
 * search list.
 */
class RalsaLioParser implements JsonUtils.ElementConverter {

        @Override
        public final Serializable convert(final JsonElement jsonElement) {
            // There is no null guard: a null element throws NullPointerException and a non-object
            // element throws IllegalStateException.
            final JsonObject json = jsonElement.getAsJsonObject();

            ResourceDepotsSearchEntity.RalsaLio item = new ResourceDepotsSearchEntity.RalsaLio();

            JsonPrimitive id = JsonUtils.getPrimitive(json, "campId");
            item.setCampId(id != null ? id.getAsInt() : 0);

            JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
            item.setDistance(distance != null ? distance.getAsInt() : 0);

            JsonPrimitive level = JsonUtils.getPrimitive(json, "campLevel");
            item.setCampLevel(level != null ? level.getAsInt() : 0);

            JsonPrimitive type = JsonUtils.getPrimitive(json, "resourceCampType");
            item.setResourceCampType(type != null ? type.getAsInt() : 0);

            JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
            item.setName(name != null ? name.getAsString() : null);

            // realAmount and maxArmyAmount are longs read with JsonUtils.getLong, so large amounts
            // are kept without narrowing to int.
            long realAmount = JsonUtils.getLong(json, "realAmount");
            item.setRealAmount(realAmount);

            // busynessType is read as a byte here, while RalsaLioDeserializer reads the same key
            // as an int.
            byte busynessType = JsonUtils.getByte(json, "busynessType");
            item.setBusynessType(busynessType);
            JsonPrimitive canRecall = JsonUtils.getPrimitive(json, "canRecall");
            item.setCanRecall(canRecall != null ? canRecall.getAsBoolean() : false);
            // Both flags default to false when absent.
            JsonPrimitive isUnderAttack = JsonUtils.getPrimitive(json, "isUnderAttack");
            item.setUnderAttack(isUnderAttack != null ? isUnderAttack.getAsBoolean() : false);

            long maxArmyAmount = JsonUtils.getLong(json, "maxArmyAmount");
            item.setMaxArmyAmount(maxArmyAmount);

            return item;
        }
    }
