/*
 * Builds a VaultEntity from the vault response, reading each of its three parts only when its key
 * is present: a diamonds breakdown, a timedInfo string, and the timedGroups array decoded by
 * TimedDiamondDeserializer.
 */
package app.premium.deserializers;

import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class VaultDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT,
                                        JsonDeserializationContext context) {
        VaultEntity entity = new VaultEntity();
        // The map view is used only to test for keys; an absent key leaves the matching entity
        // field unset instead of set to null.
        Map<String, JsonElement> map = json.asMap();

        if(map.containsKey("diamonds")){
            // A present diamonds value must be a JSON object, since getAsJsonObject casts it.
            JsonObject jsonDiamonds = json.getAsJsonObject("diamonds");
            VaultEntity.DiamondsInfo diamonds = new VaultEntity.DiamondsInfo();
            diamonds.setAvailable(JsonHelper.getInt(jsonDiamonds, "available"));
            diamonds.setBought(JsonHelper.getInt(jsonDiamonds, "bought"));
            diamonds.setEarned(JsonHelper.getInt(jsonDiamonds, "earned"));
            diamonds.setTimed(JsonHelper.getInt(jsonDiamonds, "timed"));
            entity.setDiamonds(diamonds);
        }

        if(map.containsKey("timedInfo")) {
            entity.setTimedInfo(JsonHelper.getString(json, "timedInfo"));
        }

        if(map.containsKey("timedGroups")){
            entity.setTimedGroups((VaultEntity.TimedDiamond[]) JsonHelper.getArray(json, "timedGroups", new TimedDiamondDeserializer(this)));
        }

        return entity;
    }
}
