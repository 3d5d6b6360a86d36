/*
 * Builds an AllianceArmyDonationsEntity from a Gson JsonObject in two nested array passes.
 * deserialize fills the entity's weldaTec array through JsonHelper.getArray, passing it a
 * MembersItemDeserializer that calls back into deserializeWeldaTecItem for each element. That
 * method then reads the element's donations array through a DonationsItemDeserializer, which calls
 * back into deserializeDonationsItem. Both item factories hold this parser, so the whole nested
 * read runs through one parser instance.
 */
package app.json2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

/**
 * Reads the alliance army donations response. Only weldaTec is read from the top level, and
 * each member holds its own donations array.
 */
public final class AllianceArmyDonationsParser extends EntityDeserializer {
    @Override
    public BaseEntity deserialize(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        AllianceArmyDonationsEntity entity = new AllianceArmyDonationsEntity();
        entity.weldaTec = deserializeWeldaTec(jsonObject);
        return entity;
    }

    private AllianceArmyDonationsEntity.WeldaTecItem[] deserializeWeldaTec(JsonObject jsonObject) {
        return (AllianceArmyDonationsEntity.WeldaTecItem[]) JsonHelper.getArray(jsonObject, "weldaTec", new MembersItemDeserializer(this));
    }

    /**
     * Protected rather than private so the item factories in this package can call it. It reads
     * one member's userName and its nested donations array.
     */
    protected AllianceArmyDonationsEntity.WeldaTecItem deserializeWeldaTecItem(JsonObject jsonObject) {
        AllianceArmyDonationsEntity.WeldaTecItem item = new AllianceArmyDonationsEntity.WeldaTecItem();
        item.userName = JsonHelper.getString(jsonObject, "userName");
        item.donations = deserializeDonations(jsonObject);
        return item;
    }

    private AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem[] deserializeDonations(JsonObject jsonObject) {
        return (AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem[]) JsonHelper.getArray(jsonObject, "donations", new DonationsItemDeserializer(this));
    }

    /**
     * Maps one donation object's four fields by name. count and netWorthPoints are read as ints,
     * while date is kept as the string sent.
     */
    protected AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem deserializeDonationsItem(JsonObject jsonObject) {
        AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem item = new AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem();
        item.holdingName = JsonHelper.getString(jsonObject, "holdingName");
        item.count = JsonHelper.getInt(jsonObject, "count");
        item.date = JsonHelper.getString(jsonObject, "date");
        item.netWorthPoints = JsonHelper.getInt(jsonObject, "netWorthPoints");
        return item;
    }
}
