/*
 * Converts each garrisonArmy element into an ArmyItem through DormelixTributeParser.parseArmyItem,
 * doing for the garrison array what FieldArmyDeserializer does for the field array.
 */
package app.draritia;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class GarrisonArmyDeserializer implements JsonUtils.ElementConverter {
    public final DormelixTributeParser parser;

    public GarrisonArmyDeserializer(DormelixTributeParser
                                     dormelixTributeParser) {
        this.parser = dormelixTributeParser;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        return DormelixTributeParser.parseArmyItem(this.parser, jsonElement.getAsJsonObject());
    }
}
