/*
 * Gson deserializer that reads a flat reward object into RewardData, covering resource, army unit
 * and development fields.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.util.Unit;

public final class RewardDataParser extends BaseParser
        implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json,
            Type typeOfT, JsonDeserializationContext context) {
        RewardData data = new RewardData();
        JsonObject jsonObject = json.getAsJsonObject();
        // description is kept in a local so it can decide how resourceName is set below.
        String description = data.description = getString(jsonObject,
                "description");

        data.resourceAmount = getInt(jsonObject, "amount");
        data.resourceType = getInt(jsonObject, "type");
        // When description equals "Population" in any letter case, resourceName is fixed to
        // "population" and the "resourceName" key is ignored.
        data.resourceName = "Population".equalsIgnoreCase(description) ? "population"
                : getString(jsonObject, "resourceName");
        String armyType = getString(jsonObject, "armyType");
        // Unit.fromCode runs only when "armyType" yields a non-null string; otherwise armyType
        // keeps its default.
        if (armyType != null) {
            data.armyType = Unit.fromCode(armyType);
        }
        data.armyCount = getInt(jsonObject, "count");

        data.developmentId = getInt(jsonObject, "developmentId");
        data.developmentLevel = getInt(jsonObject, "level");

        return data;
    }
}
