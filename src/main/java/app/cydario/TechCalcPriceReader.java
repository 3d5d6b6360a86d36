/*
 * Maps one element of the levels array to a TechCalcPrice through
 * TechCalcCalculationDeserializer.parsePrice, the same mapping used for the total.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;

import java.io.Serializable;

class TechCalcPriceReader implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return TechCalcCalculationDeserializer.parsePrice(jsonElement.getAsJsonObject());
    }
}
