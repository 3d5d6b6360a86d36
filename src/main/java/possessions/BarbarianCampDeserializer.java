/*
 * Builds a BarbarianCampEntity from one JSON object, reading identity, camp type, level, distance,
 * map coordinates and army size from top-level keys. Each of these falls back to null, 0 or false
 * by type. Action permissions live in a nested availableActions object, which is read into its own
 * AvailableActions instance and attached to the entity, or left null when the key is absent.
 * NpcDeserializer handles its nested actions the same way.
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
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;

public class BarbarianCampDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        final BarbarianCampEntity barbarianCampEntity = new BarbarianCampEntity();
        JsonPrimitive id = JsonUtils.getPrimitive(data, "id");
        barbarianCampEntity.setId(id == null ? 0 : id.getAsInt());
        JsonPrimitive nomadCampId = JsonUtils.getPrimitive(data, "nomadCampId");
        // nomadCampId, levelNC and typeNC are kept as strings, so a numeric JSON value such as 5
        // is stored as the text "5" rather than rejected.
        barbarianCampEntity.setNomadCampId(nomadCampId == null ? null : nomadCampId.getAsString());
        JsonPrimitive nomadCampTypeName = JsonUtils.getPrimitive(data, "nomadCampTypeName");
        barbarianCampEntity.setNomadCampTypeName(nomadCampTypeName == null ? null : nomadCampTypeName.getAsString());
        JsonPrimitive levelNC = JsonUtils.getPrimitive(data, "levelNC");
        barbarianCampEntity.setLevelNC(levelNC == null ? null : levelNC.getAsString());
        JsonPrimitive distance = JsonUtils.getPrimitive(data, "distance");
        barbarianCampEntity.setDistance(distance == null ? 0 : distance.getAsInt());
        JsonElement availableActionsElement = data.get("availableActions");
        // JsonObject.get returns null for a missing key, which leads to av = null below. A present
        // value that is not an object, JSON null included, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject availableActionsElementAsJsonObject = availableActionsElement != null ? availableActionsElement.getAsJsonObject() : null;
        BarbarianCampEntity.AvailableActions av;
        if (availableActionsElementAsJsonObject == null)
            av = null;
        else {
            // Each flag in the nested object defaults to false on its own, so {"availableActions":
            // {"canSpy": true}} gives canSpy true and the other four flags false.
            av = new BarbarianCampEntity.AvailableActions();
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
        barbarianCampEntity.setAvailableActions(av);
        JsonPrimitive y = JsonUtils.getPrimitive(data, "y");
        // y is read before x, and both fall back to 0, so a camp without coordinates ends up with
        // coordinates (0, 0).
        barbarianCampEntity.setY(y == null ? 0 : y.getAsInt());
        JsonPrimitive x = JsonUtils.getPrimitive(data, "x");
        barbarianCampEntity.setX(x == null ? 0 : x.getAsInt());
        JsonPrimitive typeNC = JsonUtils.getPrimitive(data, "typeNC");
        barbarianCampEntity.setTypeNC(typeNC == null ? null : typeNC.getAsString());
        JsonPrimitive totalArmyCount = JsonUtils.getPrimitive(data, "totalArmyCount");
        barbarianCampEntity.setTotalArmyCount(totalArmyCount == null ? 0 : totalArmyCount.getAsInt());
        return barbarianCampEntity;
    }
}
