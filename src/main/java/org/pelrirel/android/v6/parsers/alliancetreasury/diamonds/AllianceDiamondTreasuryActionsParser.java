/*
 * Reads the diamond treasury actions tab into an AllianceDiamondTreasuryActionsTabEntity: four
 * integer diamond counts and the hasRights flag, each copied directly from a top-level key, with
 * no nested objects or arrays.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiamondTreasuryActionsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject j, Type type, JsonDeserializationContext jC) {
        AllianceDiamondTreasuryActionsTabEntity response =
                new AllianceDiamondTreasuryActionsTabEntity();
        // All counts are ints, and no relation between them, such as availableDiamonds against
        // diamondsQuota, is checked here.
        response.allianceDiamonds = getInt(j, "allianceDiamonds");
        response.diamondsQuota = getInt(j, "diamondsQuota");
        response.availableDiamonds = getInt(j, "availableDiamonds");
        response.diamondsLeftToDraw = getInt(j, "diamondsLeftToDraw");
        response.hasRights = getBoolean(j, "hasRights");
        return response;
    }
}
