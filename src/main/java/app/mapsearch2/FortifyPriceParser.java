/*
 * Adapts RalsaLioDeserializer.parsePricePack to the ElementConverter interface for the
 * "fortifyPrice" array, so it yields the same PricePack layout as the boost prices; a null element
 * gives a null entry.
 */
package app.mapsearch2;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

class FortifyPriceParser implements JsonUtils.ElementConverter {

    public final RalsaLioDeserializer depotParser;

    public FortifyPriceParser(RalsaLioDeserializer depotParser) {
        this.depotParser = depotParser;
    }

    @Override
    public final Serializable convert(final JsonElement jsonElement) {
        return RalsaLioDeserializer.parsePricePack(depotParser, jsonElement);
    }

}
