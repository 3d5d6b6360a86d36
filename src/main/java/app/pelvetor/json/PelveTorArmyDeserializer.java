/*
 * Parses the army payload into a PelveTorArmyEntity. createEntity converts each element of "army"
 * with an ArmyItemDeserializer, and that converter calls back into the static parseRevivalInfo for
 * each item's "free" and "paid" objects.
 */
package app.pelvetor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;

/**
 * Builds a PelveTorArmyEntity from the "army" array and "totalArmyCount". A missing count
 * becomes 0.
 */
public class PelveTorArmyDeserializer extends EntityParser {

    /**
     * Reads the nested object stored under key: amount comes from JsonUtils.getInt, timeLeft from
     * JsonUtils.getLong, and willExpireAmount becomes 0 when absent. Callers check that the key
     * exists before calling.
     */
    public static PelveTorArmyEntity.RevivalInfo parseRevivalInfo(JsonObject obj, String key) {
        JsonObject objectMap = obj.getAsJsonObject(key);
        PelveTorArmyEntity.RevivalInfo revivalInfo = new PelveTorArmyEntity.RevivalInfo();
        revivalInfo.setAmount(JsonUtils.getInt(objectMap, "amount"));
        revivalInfo.setTimeLeft(JsonUtils.getLong(objectMap, "timeLeft"));
        JsonPrimitive willExpireAmount = JsonUtils.getPrimitive(objectMap, "willExpireAmount");
        revivalInfo.setWillExpireAmount(
                willExpireAmount != null ? willExpireAmount.getAsInt() : 0
        );
        return revivalInfo;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        PelveTorArmyEntity entity = new PelveTorArmyEntity();
        // A new ArmyItemDeserializer converts every element of the "army" array.
        entity.setArmy((PelveTorArmyEntity.ArmyItem[]) JsonUtils.getArray(jsonObject, "army", new ArmyItemDeserializer()));
        JsonPrimitive totalArmyCount = JsonUtils.getPrimitive(jsonObject, "totalArmyCount");
        entity.setTotalArmyCount(totalArmyCount != null ? totalArmyCount.getAsInt() : 0);
        return entity;
    }
}
