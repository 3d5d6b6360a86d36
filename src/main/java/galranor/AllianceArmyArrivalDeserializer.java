/*
 * Builds a MessagesSystemAllianceArmyArrivalEntity from a Gson JsonObject. The four holding
 * scalars are copied from keys of the same name. The "army" array is converted element by element
 * by ArmyArrivalItemDeserializer. A scalar key for which getPrimitive returns null gets a default:
 * null for the name, false for the destroyed flag and 0 for both ints.
 */
package galranor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class AllianceArmyArrivalDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MessagesSystemAllianceArmyArrivalEntity entity = new MessagesSystemAllianceArmyArrivalEntity();

        JsonPrimitive holdingName = JsonUtils.getPrimitive(json, "holdingName");
        entity.holdingName = holdingName != null ? holdingName.getAsString() : null;

        JsonPrimitive isHoldingDestroyed = JsonUtils.getPrimitive(json, "isHoldingDestroyed");
        // A missing "isHoldingDestroyed" reads as false, so an absent flag and an explicit false
        // give the same entity.
        entity.isHoldingDestroyed = isHoldingDestroyed != null ? isHoldingDestroyed.getAsBoolean() : false;

        JsonPrimitive holdingId = JsonUtils.getPrimitive(json, "holdingId");
        entity.holdingId = holdingId != null ? holdingId.getAsInt() : 0;

        JsonPrimitive holdingType = JsonUtils.getPrimitive(json, "holdingType");
        entity.holdingType = holdingType != null ? holdingType.getAsInt() : 0;

        // The getArray result is cast to the typed ArmyItem array, so the converter passed here
        // must produce MessagesSystemAllianceArmyArrivalEntity.ArmyItem objects, as
        // ArmyArrivalItemDeserializer does.
        MessagesSystemAllianceArmyArrivalEntity.ArmyItem[] army = (MessagesSystemAllianceArmyArrivalEntity.ArmyItem[]) JsonUtils
                .getArray(json, "army", new ArmyArrivalItemDeserializer());
        entity.army = army;

        return entity;
    }
}
