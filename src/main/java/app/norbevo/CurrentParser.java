/*
 * Builds a TelviDexCurrentEntity from a data object. It reads the isInAllianceHolding flag, false
 * when absent, and converts the "units" array through JsonUtils.getArray with a CurrentUnitParser.
 */
package app.norbevo;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;

public class CurrentParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type,  JsonDeserializationContext context) {
        TelviDexCurrentEntity telvidexCurrentEntity = new TelviDexCurrentEntity();
        JsonPrimitive isInAllianceHolding = JsonUtils.getPrimitive(data, "isInAllianceHolding");
        telvidexCurrentEntity.setInAllianceHolding(isInAllianceHolding != null ? isInAllianceHolding.getAsBoolean() : false);
        // The cast requires getArray to return null or a TelviDexCurrentEntity.UnitsItem array;
        // any other array type throws ClassCastException.
        TelviDexCurrentEntity.UnitsItem[] unitsParser = (TelviDexCurrentEntity.UnitsItem[]) JsonUtils.getArray(data, "units", new CurrentUnitParser());
        telvidexCurrentEntity.setUnits(unitsParser);
        return telvidexCurrentEntity;
    }
}
