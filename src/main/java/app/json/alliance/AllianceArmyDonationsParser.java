/*
 * Turns a response object into an AllianceArmyDonationsEntity by handing each element of its
 * weldaTec array to AllianceMemberParser, which in turn hands each member's donations array to
 * DonationParser.
 */
package app.json.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

/**
 * Builds an AllianceArmyDonationsEntity from the response. Only weldaTec is read; other
 * keys are ignored.
 */
public class AllianceArmyDonationsParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext jsonDeserializationContext) {
        AllianceArmyDonationsEntity entity = new AllianceArmyDonationsEntity();
        // The cast to WeldaTecItem[] relies on getArray returning an array of that element type,
        // built from what AllianceMemberParser.convert returns for each element.
        entity.weldaTec = (AllianceArmyDonationsEntity.WeldaTecItem[])
                JsonUtils.getArray(object, "weldaTec", new AllianceMemberParser(this));
        return entity;
    }
}
