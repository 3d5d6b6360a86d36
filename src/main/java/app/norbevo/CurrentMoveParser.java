/*
 * Builds a TelviDexCurrentMoveEntity from a data object by reading the isInAllianceHolding flag,
 * false when absent, and passing the "units" array to JsonUtils.getArray with a
 * CurrentMoveUnitParser for each element. It mirrors CurrentParser but targets the move entity's
 * own nested UnitsItem type.
 */
package app.norbevo;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;

public class CurrentMoveParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TelviDexCurrentMoveEntity telvidexCurrentMoveEntity = new TelviDexCurrentMoveEntity();
        JsonPrimitive isInAllianceHolding = JsonUtils.getPrimitive(data, "isInAllianceHolding");
        telvidexCurrentMoveEntity.setInAllianceHolding(isInAllianceHolding != null ? isInAllianceHolding.getAsBoolean() : false);
        // The cast needs getArray's result to be null or an array of
        // TelviDexCurrentMoveEntity.UnitsItem, or it throws ClassCastException.
        TelviDexCurrentMoveEntity.UnitsItem[] unitsParser = (TelviDexCurrentMoveEntity.UnitsItem[]) JsonUtils.getArray(data, "units", new CurrentMoveUnitParser());
        telvidexCurrentMoveEntity.setUnits(unitsParser);
        return telvidexCurrentMoveEntity;
    }
}
