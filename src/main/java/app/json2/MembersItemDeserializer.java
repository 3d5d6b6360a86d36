/*
 * Passed to JsonHelper.getArray for the weldaTec array. Each member it builds also carries that
 * member's donations, because deserializeWeldaTecItem reads them nested.
 */
package app.json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

/**
 * Turns one weldaTec array element into a member item using the parser.
 */
public final class MembersItemDeserializer implements JsonHelper.ArrayItemFactory {
    public final AllianceArmyDonationsParser parser;

    public MembersItemDeserializer(AllianceArmyDonationsParser parser) {
        this.parser = parser;
    }

    @Override
    public Serializable deserialize(JsonElement jsonElement) {
        // A non-object element makes Gson throw IllegalStateException here.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        return parser.deserializeWeldaTecItem(jsonObject);
    }
}
