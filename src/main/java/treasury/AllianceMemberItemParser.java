/*
 * Turns one element of an alliance treasury weldaTec array into a WeldaTecItem. The item carries
 * an int id, a name, a donation percentage kept as a string, and an optional nested resources
 * object with wood, iron, stone and gold as ints. AllianceTreasuryAllDonationsTabDeserializer
 * creates this parser, and getArray calls it once for each element.
 */
package treasury;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;

import app.gson.JsonHelper;

public final class AllianceMemberItemParser implements JsonHelper.ArrayItemFactory {
    public final AllianceTreasuryAllDonationsTabDeserializer deserializer;

    public AllianceMemberItemParser(AllianceTreasuryAllDonationsTabDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources resources;
        JsonObject jo = jsonElement.getAsJsonObject();
        // Fails with NullPointerException here if the parser was built without a deserializer,
        // before any item is made.
        this.deserializer.getClass();
        AllianceTreasuryAllDonationsTabEntity.WeldaTecItem weldaTecItem = new AllianceTreasuryAllDonationsTabEntity.WeldaTecItem();
        weldaTecItem.setId(JsonHelper.getInt(jo, "id"));
        weldaTecItem.setName(JsonHelper.getString(jo, "name"));
        weldaTecItem.setDonationPercentage(JsonHelper.getString(jo, "donationPercentage"));
        // When getObject yields null, the item gets null resources rather than a Resources object
        // with zero amounts, so consumers can tell missing data apart from zero.
        JsonObject jo_resources = JsonHelper.getObject(jo, "resources");
        if (jo_resources == null) {
            resources = null;
        } else {
            resources = new AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources();
            resources.setWood(JsonHelper.getInt(jo_resources, "wood"));
            resources.setIron(JsonHelper.getInt(jo_resources, "iron"));
            resources.setStone(JsonHelper.getInt(jo_resources, "stone"));
            resources.setGold(JsonHelper.getInt(jo_resources, "gold"));
        }
        weldaTecItem.setResources(resources);
        return weldaTecItem;
    }
}
