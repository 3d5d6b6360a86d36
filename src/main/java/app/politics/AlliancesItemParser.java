/*
 * Maps one JSON object from the alliances array to an AlliancesItem. It reads name, percent,
 * castles and id through JsonHelper.
 */
package app.politics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;

import app.gson.JsonHelper;

/**
 * Builds one AlliancesItem per element of the "alliances" array. BrivaRixRangeParser
 * hands it to JsonHelper.parseArrayField.
 */
public final class AlliancesItemParser implements JsonHelper.ArrayItemFactory {

    public final BrivaRixRangeParser owner;

    public AlliancesItemParser(BrivaRixRangeParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // A null element throws NullPointerException. A JsonNull or non-object element makes
        // getAsJsonObject throw IllegalStateException.
        JsonObject obj = element.getAsJsonObject();

        BrivaRixRangeEntity.AlliancesItem item = new BrivaRixRangeEntity.AlliancesItem();
        item.setName(JsonHelper.parseString(obj, "name"));
        // percent is read as a double, for example 37.5, while castles and id are ints.
        item.setPercent(JsonHelper.parseDouble(obj, "percent"));
        item.setCastles(JsonHelper.parseInt(obj, "castles"));
        item.setId(JsonHelper.parseInt(obj, "id"));
        return item;
    }
}
