/*
 * Converts each fieldArmy element into an ArmyItem by passing it as a JSON object to
 * DormelixTributeParser.parseArmyItem, together with the parser that created this converter.
 */
package app.draritia;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class FieldArmyDeserializer implements JsonUtils.ElementConverter {
    public final DormelixTributeParser parser;

    public FieldArmyDeserializer(DormelixTributeParser
                                  dormelixTributeParser) {
        this.parser = dormelixTributeParser;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return DormelixTributeParser.parseArmyItem(this.parser, jsonElement.getAsJsonObject());
    }
}
