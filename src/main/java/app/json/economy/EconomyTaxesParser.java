/*
 * Builds an EconomyTaxesEntity whose only populated field is the holdings array. A new
 * EconomyHoldingDeserializer converts each element, and the type and context arguments are not
 * consulted.
 */
package app.json.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class EconomyTaxesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        EconomyTaxesEntity entity = new EconomyTaxesEntity();
        entity.setHoldings((EconomyTaxesEntity.HoldingsItem[]) JsonUtils.getArray(jsonObject, "holdings", new EconomyHoldingDeserializer()));
        return entity;
    }
}
