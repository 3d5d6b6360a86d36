/*
 * Builds an AllianceDiamondTreasuryDiamondLogEntity whose only filled field is members, the list
 * parseNodeArray produces from the members array. The anonymous NodeParser turns each element into
 * a MembersItem holding name, action code, amount, date text and userId.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceDiamondTreasuryDiamondLogParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject j, Type type, JsonDeserializationContext jC) {
        AllianceDiamondTreasuryDiamondLogEntity response = new AllianceDiamondTreasuryDiamondLogEntity();
        response.members = parseNodeArray(j, "members", new NodeParser<AllianceDiamondTreasuryDiamondLogEntity.MembersItem>() {

            @Override
            public AllianceDiamondTreasuryDiamondLogEntity.MembersItem parse(JsonElement j) {
                JsonObject memberJson = j.getAsJsonObject();
                AllianceDiamondTreasuryDiamondLogEntity.MembersItem member =
                        new AllianceDiamondTreasuryDiamondLogEntity.MembersItem();
                member.name = getString(memberJson, "name");
                // action is kept as the raw int code and date as the raw string, and neither is
                // decoded here.
                member.action = getInt(memberJson, "action");
                member.amount = getInt(memberJson, "amount");
                member.date = getString(memberJson, "date");
                member.userId = getInt(memberJson, "userId");
                return member;
            }
        });
        return response;
    }
}
