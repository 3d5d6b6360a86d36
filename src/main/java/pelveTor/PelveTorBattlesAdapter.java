/*
 * Builds a PelveTorBattlesEntity from one JSON page of battle results. The entity gets a last-page
 * flag, an array of battle items and two attack counters. Array elements are converted one by one
 * by BattlesItemDeserializer through JsonUtils.getArray. The campAttacks and npcAttacks blocks
 * share the same parseAttacksInfo helper, so both always have the same max/current shape.
 */
package pelveTor;

import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;

public class PelveTorBattlesAdapter extends EntityParser {

    /**
     * Returns null for a null element or any non-object element, such as JSON null, a number or an
     * array. The instanceof check runs first, so getAsJsonObject never sees a value it would
     * reject.
     */
    @Nullable
    public static PelveTorBattlesEntity.AttacksInfo parseAttacksInfo(@Nullable JsonElement jsonElement) {
        if ((jsonElement == null) || !(jsonElement instanceof JsonObject)) {
            return null;
        }
        JsonObject jObject = jsonElement.getAsJsonObject();

        PelveTorBattlesEntity.AttacksInfo attacksInfo = new PelveTorBattlesEntity.AttacksInfo();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "max");
        // A missing max or current is stored as 0; for example, {"max":5} gives max 5 and current
        // 0.
        int i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
        attacksInfo.setMax(i);

        jPrimitive = JsonUtils.getPrimitive(jObject, "current");
        i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
        attacksInfo.setCurrent(i);

        return attacksInfo;
    }

    @Override
    public final BaseEntity createEntity(JsonObject jObject, Type type, JsonDeserializationContext context) {
        PelveTorBattlesEntity entity = new PelveTorBattlesEntity();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "isLastPage");
        boolean b = jPrimitive != null && jPrimitive.getAsBoolean();
        entity.setLastPage(b);

        // A fresh BattlesItemDeserializer converts each element of the battles array, and the
        // returned array is cast to BattlesItem[].
        PelveTorBattlesEntity.BattlesItem[] items = (PelveTorBattlesEntity.BattlesItem[]) JsonUtils.getArray(jObject, "battles", new BattlesItemDeserializer());
        entity.setBattles(items);

        // Gson's JsonObject.get returns null for an absent key, so a page without campAttacks
        // stores null here instead of a zeroed counter.
        PelveTorBattlesEntity.AttacksInfo campAttacks = parseAttacksInfo(jObject.get("campAttacks"));
        entity.setCampAttacks(campAttacks);

        PelveTorBattlesEntity.AttacksInfo npcAttacks = parseAttacksInfo(jObject.get("npcAttacks"));
        entity.setNpcAttacks(npcAttacks);

        return entity;
    }
}
