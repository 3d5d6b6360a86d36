/*
 * Adapts RalsaLioDeserializer.parsePricePack to the ElementConverter interface so the "boostPrice"
 * array can be converted element by element; a null element gives a null entry.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

class BoostPriceParser implements JsonUtils.ElementConverter {

    public final RalsaLioDeserializer depotParser;

    public BoostPriceParser(RalsaLioDeserializer depotParser) {
        this.depotParser = depotParser;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return RalsaLioDeserializer.parsePricePack(depotParser, jsonElement);
    }

}
