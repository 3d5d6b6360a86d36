/*
 * Parses a page of battles into a PelveTorBattlesEntity holding a last-page flag, the battle
 * entries and two attack counters. Entries come from BattlesItemFactory through
 * JsonHelper.getArray, and parseAttacksInfo builds both the camp and NPC counters.
 */
package pelvetor;

import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class PelveTorBattlesDeserializer extends EntityDeserializer {

    // Returns null unless the element is a JSON object
    public static PelveTorBattlesEntity.AttacksInfo parseAttacksInfo(@Nullable JsonElement element) {
        // A missing key (null from obj.get), a JsonNull, an array or a primitive all lead to null.
        if (element != null && element instanceof JsonObject) {
            JsonObject obj = element.getAsJsonObject();
            PelveTorBattlesEntity.AttacksInfo attacksInfo = new PelveTorBattlesEntity.AttacksInfo();
            attacksInfo.setMax(JsonHelper.getInt(obj, "max"));
            attacksInfo.setCurrent(JsonHelper.getInt(obj, "current"));
            return attacksInfo;
        }
        return null;
    }

    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        PelveTorBattlesEntity entity = new PelveTorBattlesEntity();
        entity.setLastPage(JsonHelper.getBoolean(obj, "isLastPage"));
        // Each call makes a new BattlesItemFactory, and the returned array is cast to
        // BattlesItem[].
        entity.setBattles((PelveTorBattlesEntity.BattlesItem[]) JsonHelper.getArray(obj, "battles", new BattlesItemFactory(this)));
        // Camp and NPC counters share one parser; for example, {"max":5,"current":2} gives max 5
        // and current 2.
        entity.setCampAttacks(parseAttacksInfo(obj.get("campAttacks")));
        entity.setNpcAttacks(parseAttacksInfo(obj.get("npcAttacks")));
        return entity;
    }
}
