/*
 * Converts one donations array element into a DonationsItem holding the holding name, count, date
 * and netWorthPoints, with null for missing strings and 0 for missing numbers.
 */
package app.json.alliance;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

class DonationParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Like the other converters, this throws if the element is not a JSON object.
        JsonObject object = element.getAsJsonObject();
        AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem item = new AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "holdingName");
        item.holdingName = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "count");
        // A missing count becomes 0, but a present non-numeric string such as "abc" makes getAsInt
        // throw a NumberFormatException instead of defaulting.
        item.count = primitive != null ? primitive.getAsInt() : 0;
        primitive = JsonUtils.getPrimitive(object, "date");
        // date is kept as the raw string, and no parsing or format check happens here.
        item.date = primitive != null ? primitive.getAsString() : null;
        primitive = JsonUtils.getPrimitive(object, "netWorthPoints");
        item.netWorthPoints = primitive != null ? primitive.getAsInt() : 0;
        return item;
    }

    public DonationParser() {}
}
