/*
 * Deserializes a single map object into an EvlaViaMapEntity. It reads the name, coordinates, type
 * and attack message from the top level, and builds the nested hitPointsInfo and availableActions
 * objects only when their keys exist, leaving them null otherwise. Missing numbers default to 0,
 * missing strings to null and missing flags to false. The type and context arguments are not used.
 */
package map.parser;

import static app.json.JsonUtils.getPrimitive;

import app.json.EntityParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;

public class EvlaViaMapDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        EvlaViaMapEntity evlaViaMapEntity = new EvlaViaMapEntity();
        JsonPrimitive element = getPrimitive(jsonObject, "name");
        evlaViaMapEntity.setName(element != null ? element.getAsString() : null);
        // A JSON null under hitPointsInfo is not treated as absent: getAsJsonObject on it throws
        // IllegalStateException.
        JsonElement hitPointsInfoElement = jsonObject.get("hitPointsInfo");
        JsonObject hitPointsInfo = hitPointsInfoElement != null ? hitPointsInfoElement.getAsJsonObject() : null;
        EvlaViaMapEntity.Info info;
        if (hitPointsInfo == null) {
            info = null;
        } else {
            info = new EvlaViaMapEntity.Info();
            element = getPrimitive(hitPointsInfo, "text");
            info.setText(element != null ? element.getAsString() : null);
            element = getPrimitive(hitPointsInfo, "value");
            // value is read as a string, so a numeric value such as 150 is stored as the text
            // "150".
            info.setValue(element != null ? element.getAsString() : null);
        }
        evlaViaMapEntity.setHitPointsInfo(info);
        element = getPrimitive(jsonObject, "x");
        evlaViaMapEntity.setX(element != null ? element.getAsInt() : 0);
        element = getPrimitive(jsonObject, "y");
        evlaViaMapEntity.setY(element != null ? element.getAsInt() : 0);
        // availableActions uses the same optional-object pattern as hitPointsInfo, so a response
        // without it gives a null actions object rather than one with both flags false.
        JsonElement availableActionsElement = jsonObject.get("availableActions");
        JsonObject availableActions = availableActionsElement != null ? availableActionsElement.getAsJsonObject() : null;
        EvlaViaMapEntity.Actions actions;
        if (availableActions == null) {
            actions = null;
        } else {
            actions = new EvlaViaMapEntity.Actions();
            element = getPrimitive(availableActions, "canAttack");
            // A flag missing from a present actions object is false, so {} gives an Actions that
            // allows neither attacking nor bookmarking.
            actions.setCanAttack(element != null && element.getAsBoolean());
            element = getPrimitive(availableActions, "canAddBookmark");
            actions.setCanAddBookmark(element != null && element.getAsBoolean());
        }
        evlaViaMapEntity.setAvailableActions(actions);
        element = getPrimitive(jsonObject, "type");
        evlaViaMapEntity.setType(element != null ? element.getAsInt() : 0);
        element = getPrimitive(jsonObject, "attackNotAllowedMessage");
        evlaViaMapEntity.setAttackNotAllowedMessage(element != null ? element.getAsString() : null);
        return evlaViaMapEntity;
    }
}
