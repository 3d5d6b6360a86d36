/*
 * Builds a PelnoViaChangeEntity from a JSON object. It copies the hasRights flag and, when a
 * currentTax object is present, builds a CurrentTax from its wood, iron, stone and gold
 * percentages. It then maps each taxLog element through a TaxChangeItemDeserializer, created anew
 * per call and given this deserializer.
 */
package alliance.tax;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaChangeEntity;

public final class PelnoViaChangeDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject object, Type type, JsonDeserializationContext context) {
        PelnoViaChangeEntity entity = new PelnoViaChangeEntity();
        entity.setHasRights(JsonHelper.getBoolean(object, "hasRights"));
        JsonObject taxJson = JsonHelper.getObject(object, "currentTax");
        PelnoViaChangeEntity.CurrentTax tax;
        // When getObject yields null, the entity's tax is set to null rather than to an empty
        // CurrentTax, so readers of the entity must check for it.
        if (taxJson == null) {
            tax = null;
        } else {
            tax = new PelnoViaChangeEntity.CurrentTax();
            tax.setWoodPercent(JsonHelper.getInt(taxJson, "woodPercent"));
            tax.setIronPercent(JsonHelper.getInt(taxJson, "ironPercent"));
            tax.setStonePercent(JsonHelper.getInt(taxJson, "stonePercent"));
            tax.setGoldPercent(JsonHelper.getInt(taxJson, "goldPercent"));
        }
        entity.setCurrentTax(tax);
        // The cast succeeds only if getArray returns an array whose runtime type is TaxLogItem[];
        // any other array type throws ClassCastException.
        entity.setTaxLog((PelnoViaChangeEntity.TaxLogItem[]) JsonHelper.getArray(object, "taxLog", new TaxChangeItemDeserializer(this)));
        return entity;
    }
}
