/*
 * Converts one element of a holdings array into an EconomyTaxesEntity.HoldingsItem.
 * EconomyTaxesParser creates one per parse and hands it to JsonUtils.getArray. Nine integer fields
 * are read through JsonUtils.getPrimitive, with 0 substituted when it returns null. The gold
 * coefficient is read through JsonUtils.getDouble instead.
 */
package app.json.economy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;

import app.json.JsonUtils;

class EconomyHoldingDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws for arrays, primitives and JSON null, so each holdings
        // entry must be an object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        EconomyTaxesEntity.HoldingsItem holdingsItem = new EconomyTaxesEntity.HoldingsItem();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "type");
        // Gson's getAsInt also parses string primitives, so "12" becomes 12, while a non-numeric
        // string throws NumberFormatException.
        holdingsItem.setType(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "id");
        holdingsItem.setId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "number");
        holdingsItem.setNumber(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "provinceState");
        holdingsItem.setProvinceState(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "currentHappiness");
        holdingsItem.setCurrentHappiness(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "maxHappiness");
        holdingsItem.setMaxHappiness(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "currentTaxValue");
        holdingsItem.setCurrentTaxValue(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        // This is the only fractional field here, so it skips the primitive-or-zero pattern. Its
        // value for a missing key depends on getDouble.
        holdingsItem.setGoldCoefficient(JsonUtils.getDouble(asJsonObject, "goldCoefficient"));
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "happinessBalance");
        holdingsItem.setHappinessBalance(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "happyTax");
        holdingsItem.setHappyTax(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return holdingsItem;
    }

    public EconomyHoldingDeserializer() {}
}
