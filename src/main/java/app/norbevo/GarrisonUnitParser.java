/*
 * Element converter for a holding's "garrison" list. It delegates each element to
 * DetailsParser.parseArmyUnit with the DetailsParser it was built with.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

class GarrisonUnitParser implements JsonUtils.ElementConverter {
    public final DetailsParser parser;

    public GarrisonUnitParser(DetailsParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        return DetailsParser.parseArmyUnit(parser, element);
    }
}
