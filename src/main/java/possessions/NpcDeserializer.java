/*
 * Builds an NpcEntity from one JSON object. Id, level, distance, exclusivity, coordinates and army
 * size come from top-level keys, each replaced by 0 or false when getPrimitive yields null. The
 * nested availableActions object, when present, becomes an NpcEntity.AvailableActions with five
 * flags; when the key is missing, the entity gets null actions. The steps mirror
 * BarbarianCampDeserializer, except that here id is the only identifier and level is numeric.
 */
package possessions;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;

public class NpcDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        final NpcEntity npcEntity = new NpcEntity();
        JsonPrimitive id = JsonUtils.getPrimitive(data, "id");
        // id, level and distance go through getAsInt, so a fractional value such as 3.7 is
        // truncated to 3. Non-numeric text throws NumberFormatException.
        npcEntity.setId(id == null ? 0 : id.getAsInt());
        JsonPrimitive level = JsonUtils.getPrimitive(data, "level");
        npcEntity.setLevel(level == null ? 0 : level.getAsInt());
        JsonPrimitive distance = JsonUtils.getPrimitive(data, "distance");
        npcEntity.setDistance(distance == null ? 0 : distance.getAsInt());
        JsonPrimitive isExclusive = JsonUtils.getPrimitive(data, "isExclusive");
        npcEntity.setIsExclusive(isExclusive == null ? false : isExclusive.getAsBoolean());
        JsonElement availableActionsElement = data.get("availableActions");
        // Only a JSON object is accepted here. A present non-object value, including JSON null,
        // throws IllegalStateException rather than producing null actions.
        JsonObject availableActionsElementAsJsonObject = availableActionsElement != null ? availableActionsElement.getAsJsonObject() : null;
        NpcEntity.AvailableActions av;
        if (availableActionsElementAsJsonObject == null) {
            av = null;
        } else {
            av = new NpcEntity.AvailableActions();
            JsonPrimitive canAnnex = JsonUtils.getPrimitive(availableActionsElementAsJsonObject, "canAnnex");
            av.setCanAnnex(canAnnex == null ? false : canAnnex.getAsBoolean());
            JsonPrimitive canTurnIntoDormelix = JsonUtils.getPrimitive(availableActionsElementAsJsonObject, "canTurnIntoDormelix");
            av.setCanTurnIntoDormelix(canTurnIntoDormelix == null ? false : canTurnIntoDormelix.getAsBoolean());
            JsonPrimitive canAttack = JsonUtils.getPrimitive(availableActionsElementAsJsonObject, "canAttack");
            av.setCanAttack(canAttack == null ? false : canAttack.getAsBoolean());
            JsonPrimitive canSpy = JsonUtils.getPrimitive(availableActionsElementAsJsonObject, "canSpy");
            av.setCanSpy(canSpy == null ? false : canSpy.getAsBoolean());
            JsonPrimitive canAddBookmark = JsonUtils.getPrimitive(availableActionsElementAsJsonObject, "canAddBookmark");
            av.setCanAddBookmark(canAddBookmark == null ? false : canAddBookmark.getAsBoolean());
        }
        // av is null exactly when availableActions is missing, so code reading the actions must
        // handle null. An empty object instead gives an instance with all five flags false.
        npcEntity.setAvailableActions(av);
        JsonPrimitive y = JsonUtils.getPrimitive(data, "y");
        npcEntity.setY(y == null ? 0 : y.getAsInt());
        JsonPrimitive x = JsonUtils.getPrimitive(data, "x");
        npcEntity.setX(x == null ? 0 : x.getAsInt());
        JsonPrimitive totalArmyCount = JsonUtils.getPrimitive(data, "totalArmyCount");
        npcEntity.setTotalArmyCount(totalArmyCount == null ? 0 : totalArmyCount.getAsInt());
        return npcEntity;
    }
}
