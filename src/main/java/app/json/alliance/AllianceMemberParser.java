/*
 * Converts one weldaTec array element into a WeldaTecItem: it reads userName itself and uses a
 * nested DonationParser for the element's donations array.
 */
package app.json.alliance;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

/**
 * Converts one weldaTec element into an WeldaTecItem with its name and donations.
 */
class AllianceMemberParser implements JsonUtils.ElementConverter {

    public final AllianceArmyDonationsParser owner;

    public AllianceMemberParser(AllianceArmyDonationsParser owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // getAsJsonObject throws if the element is not a JSON object, so every weldaTec entry has
        // to be an object.
        JsonObject object = element.getAsJsonObject();
        AllianceArmyDonationsEntity.WeldaTecItem item = new AllianceArmyDonationsEntity.WeldaTecItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "userName");
        // A missing userName leaves the field null rather than an empty string.
        item.userName = primitive != null ? primitive.getAsString() : null;

        // Each member's donations get a fresh DonationParser, and the cast expects getArray to
        // return a DonationsItem[].
        item.donations = (AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem[])
                JsonUtils.getArray(object, "donations", new DonationParser());
        return item;
    }
}
