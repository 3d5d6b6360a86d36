/*
 * Produces an AllianceDiamondTreasuryQuotasTabEntity holding the alliance-wide diamondsQuota and a
 * members list in which each MembersItem carries an id, a name and its own quota. The list comes
 * from parseNodeArray, which runs the anonymous NodeParser on the elements of the members array.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiamondTreasuryQuotasParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject j, Type type, JsonDeserializationContext jC) {
        AllianceDiamondTreasuryQuotasTabEntity response =
                new AllianceDiamondTreasuryQuotasTabEntity();
        // The top-level quota and each member's quota are read independently, and nothing here
        // checks one against the other.
        response.diamondsQuota = getInt(j, "diamondsQuota");
        response.members = parseNodeArray(j, "members", new NodeParser<AllianceDiamondTreasuryQuotasTabEntity.MembersItem>() {

            @Override
            public AllianceDiamondTreasuryQuotasTabEntity.MembersItem parse(JsonElement j) {
                // As in the other member parsers, j here is the array element, which hides the
                // outer j.
                JsonObject memberJson = j.getAsJsonObject();
                AllianceDiamondTreasuryQuotasTabEntity.MembersItem member =
                        new AllianceDiamondTreasuryQuotasTabEntity.MembersItem();
                member.id = getInt(memberJson, "id");
                member.name = getString(memberJson, "name");
                member.quota = getInt(memberJson, "quota");
                return member;
            }
        });
        return response;
    }
}
