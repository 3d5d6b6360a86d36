/*
 * Fills an AllianceDiamondTreasuryTotalEntity with a members list built by parseNodeArray from the
 * members array. Each element becomes a MembersItem with userId, name and two amounts, donated and
 * drawn.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiamondTreasuryTotalParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject j, Type type, JsonDeserializationContext jC) {
        AllianceDiamondTreasuryTotalEntity response = new AllianceDiamondTreasuryTotalEntity();
        response.members = parseNodeArray(j, "members", new NodeParser<AllianceDiamondTreasuryTotalEntity.MembersItem>() {

            @Override
            public AllianceDiamondTreasuryTotalEntity.MembersItem parse(JsonElement j) {
                // Gson's getAsJsonObject throws IllegalStateException when an element of members
                // is not a JSON object.
                JsonObject memberJson = j.getAsJsonObject();
                AllianceDiamondTreasuryTotalEntity.MembersItem member =
                        new AllianceDiamondTreasuryTotalEntity.MembersItem();
                member.userId = getInt(memberJson, "userId");
                member.name = getString(memberJson, "name");
                // amountDonated and amountDrawn are stored separately, and any net figure is left
                // to the consumer; for example, 50 donated and 20 drawn would give 30.
                member.amountDonated = getInt(memberJson, "amountDonated");
                member.amountDrawn = getInt(memberJson, "amountDrawn");
                return member;
            }
        });
        return response;
    }
}
