/*
 * Turns a tax-change JSON object into a PelnoViaChangeEntity in a single pass. The hasRights flag
 * and the currentTax object are read inline. Each taxLog element is handed to
 * TaxChangeLogItemParser through JsonUtils.getArray. createEntity keeps no state of its own
 * between calls.
 */
package app.alliance.tax2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaChangeEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

/**
 * Builds PelnoViaChangeEntity from hasRights, currentTax and taxLog. Absent fields get defaults
 * and raise no error.
 */
public class PelnoViaChangeDeserializer extends EntityParser {
    /**
     * Builds a fresh entity on every call. The type and context arguments are not consulted, so
     * nested values are parsed by hand rather than through Gson's registered adapters.
     */
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        PelnoViaChangeEntity taxEntity = new PelnoViaChangeEntity();
        JsonPrimitive hasRightsPrimitive = JsonUtils.getPrimitive(jsonObject, "hasRights");
        // When getPrimitive finds no hasRights primitive, the flag is false; only a present
        // primitive is read with getAsBoolean.
        taxEntity.setHasRights(hasRightsPrimitive != null && hasRightsPrimitive.getAsBoolean());

        PelnoViaChangeEntity.CurrentTax currentTax = null;
        JsonElement currentTaxElement = jsonObject.get("currentTax");
        // An absent currentTax key leaves currentTax null rather than zeroed, so readers of the
        // entity must allow a null current tax.
        JsonObject currentObject = currentTaxElement != null ? currentTaxElement.getAsJsonObject() : null;
        if (currentObject != null) {
            currentTax = new PelnoViaChangeEntity.CurrentTax();
            // Each percent defaults to 0 on its own; for example {"woodPercent":15} gives wood 15
            // and iron, stone and gold 0.
            JsonPrimitive currentWoodPrimitive = JsonUtils.getPrimitive(currentObject, "woodPercent");
            currentTax.setWoodPercent(currentWoodPrimitive != null ? currentWoodPrimitive.getAsInt() : 0);
            JsonPrimitive currentIronPrimitive = JsonUtils.getPrimitive(currentObject, "ironPercent");
            currentTax.setIronPercent(currentIronPrimitive != null ? currentIronPrimitive.getAsInt() : 0);
            JsonPrimitive currentStonePrimitive = JsonUtils.getPrimitive(currentObject, "stonePercent");
            currentTax.setStonePercent(currentStonePrimitive != null ? currentStonePrimitive.getAsInt() : 0);
            JsonPrimitive currentGoldPrimitive = JsonUtils.getPrimitive(currentObject, "goldPercent");
            currentTax.setGoldPercent(currentGoldPrimitive != null ? currentGoldPrimitive.getAsInt() : 0);
        }
        taxEntity.setCurrentTax(currentTax);

        // Every taxLog element is converted by one TaxChangeLogItemParser, and the result is cast
        // to the PelnoViaChangeEntity item array type the setter takes.
        taxEntity.setTaxLog((PelnoViaChangeEntity.TaxLogItem[]) JsonUtils.getArray(jsonObject, "taxLog", new TaxChangeLogItemParser()));

        return taxEntity;
    }
}
