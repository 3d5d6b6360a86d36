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
            // There is no null check here, so each element must be a JSON object.
            final JsonObject json = jsonElement.getAsJsonObject();

            ResourceDepotsSearchEntity.RalsaLio item = new ResourceDepotsSearchEntity.RalsaLio();

            JsonPrimitive id = JsonUtils.getPrimitive(json, "campId");
            item.k(id != null ? id.getAsInt() : 0);

            JsonPrimitive distance = JsonUtils.getPrimitive(json, "distance");
            item.h(distance != null ? distance.getAsInt() : 0);

            JsonPrimitive level = JsonUtils.getPrimitive(json, "campLevel");
            item.l(level != null ? level.getAsInt() : 0);

            JsonPrimitive type = JsonUtils.getPrimitive(json, "resourceCampType");
            item.q(type != null ? type.getAsInt() : 0);

            JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
            item.n(name != null ? name.getAsString() : null);

            long realAmount = JsonUtils.getLong(json, "realAmount");
            item.p(realAmount);

            // Read as a byte here, while the depot detail deserializer reads "busynessType" as an
            // int.
            byte busynessType = JsonUtils.getByte(json, "busynessType");
            item.f(busynessType);
            JsonPrimitive canRecall = JsonUtils.getPrimitive(json, "canRecall");
            item.g(canRecall != null ? canRecall.getAsBoolean() : false);
            JsonPrimitive isUnderAttack = JsonUtils.getPrimitive(json, "isUnderAttack");
            item.t(isUnderAttack != null ? isUnderAttack.getAsBoolean() : false);

            long maxArmyAmount = JsonUtils.getLong(json, "maxArmyAmount");
            item.m(maxArmyAmount);

            return item;
        }
    }
