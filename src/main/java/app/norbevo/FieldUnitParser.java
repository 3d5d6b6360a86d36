/*
 * Element converter for a holding's "field" list. It delegates each element to
 * DetailsParser.parseArmyUnit, passing along the DetailsParser it was built with.
 */
package app.norbevo;

import java.io.Serializable;

import app.json.JsonUtils;
import com.google.gson.JsonElement;

class FieldUnitParser implements JsonUtils.ElementConverter {
    public final DetailsParser parser;

    public FieldUnitParser(DetailsParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        return DetailsParser.parseArmyUnit(parser, element);
    }
}
