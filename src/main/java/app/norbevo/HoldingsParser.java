/*
 * Builds a TelviDexHoldingsEntity from a response holding a "units" object. Its "field" and
 * "garrison" arrays are converted into Army arrays by HoldingsFieldArmyParser and
 * HoldingsGarrisonArmyParser. Unlike ArmiesParser, it always calls setUnits, passing null when
 * "units" is absent.
 */
package app.norbevo;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexHoldingsEntity;

public class HoldingsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject response, Type type, JsonDeserializationContext context) {
        TelviDexHoldingsEntity telvidexHoldingsEntity = new TelviDexHoldingsEntity();
        JsonElement unitsJsonElement = response.get("units");
        JsonObject unitsObject = null;
        if (unitsJsonElement != null) {
            // get returns null only for a missing key. A JSON null value reaches getAsJsonObject
            // and throws IllegalStateException.
            unitsObject = unitsJsonElement.getAsJsonObject();
        }
        TelviDexHoldingsEntity.Units units = null;
        if (unitsObject != null) {
            units = new TelviDexHoldingsEntity.Units();
            // The cast needs getArray to return null or an Army array, or it throws
            // ClassCastException.
            TelviDexHoldingsEntity.Units.Army[] unitsFieldParser = (TelviDexHoldingsEntity.Units.Army[]) JsonUtils.getArray(unitsObject, "field", new HoldingsFieldArmyParser());
            units.setField(unitsFieldParser);
            TelviDexHoldingsEntity.Units.Army[] unitsGarrisonParser = (TelviDexHoldingsEntity.Units.Army[]) JsonUtils.getArray(unitsObject, "garrison", new HoldingsGarrisonArmyParser());
            units.setGarrison(unitsGarrisonParser);
        }
        // units is null exactly when the response had no "units" key.
        telvidexHoldingsEntity.setUnits(units);
        return telvidexHoldingsEntity;
    }
}
