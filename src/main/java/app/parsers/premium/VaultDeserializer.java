/*
 * Builds a VaultEntity from a JSON object with three optional sections: a diamonds breakdown, a
 * timedInfo string and a timedGroups array parsed element by element with
 * TimedDiamondDeserializer. Each section is read only when its key exists, so an absent key means
 * the matching setter is never called.
 */
package app.parsers.premium;


import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class VaultDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        VaultEntity entity = new VaultEntity();

        JsonObject entityMap = entityObject;

        String key = "diamonds";
        if(entityMap.has(key)){
            // Gson's getAsJsonObject(String) casts the member, so a diamonds value that is present
            // but not an object throws ClassCastException.
            JsonObject diamonds = entityObject.getAsJsonObject(key);
            VaultEntity.DiamondsInfo diamondsEntity = new VaultEntity.DiamondsInfo();
            // available is read through JsonUtils.getInt, not the getPrimitive-with-default
            // pattern used for bought, earned and timed.
            diamondsEntity.setAvailable(JsonUtils.getInt(diamonds, "available"));
            JsonPrimitive primitive = JsonUtils.getPrimitive(diamonds, "bought");
            diamondsEntity.setBought(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(diamonds, "earned");
            diamondsEntity.setEarned(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(diamonds, "timed");
            diamondsEntity.setTimed(primitive != null ? primitive.getAsInt() : 0);
            entity.setDiamondsInfo(diamondsEntity);
        }

        key = "timedInfo";
        if(entityMap.has(key)) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, key);
            entity.setTimedInfo(primitive != null ? primitive.getAsString() : null);
        }

        key = "timedGroups";
        if(entityMap.has(key)) {
            // The cast throws ClassCastException unless getArray returns an array whose runtime
            // type is TimedDiamond[].
            entity.setTimedGroups((VaultEntity.TimedDiamond[]) JsonUtils.getArray(entityObject, key, new TimedDiamondDeserializer()));
        }

        return entity;
    }
}
