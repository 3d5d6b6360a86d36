/*
 * Reads an alliance member listing into a WeldaTecEntity: first the scalar alliance fields, then
 * two arrays, "members" and "inactivePlayers", whose elements both go through the shared
 * parseMember helper. The two results are merged into the single members field with active members
 * first, and each item keeps which source array it came from in isInactivePlayer. Member counts
 * and the join and apply flags are read last and do not depend on the merge.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class WeldaTecParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
                                   JsonDeserializationContext context) {
        WeldaTecEntity entity = new WeldaTecEntity();
        entity.allianceId = getInt(jsonObject, "allianceId");
        entity.allianceName = getString(jsonObject, "allianceName");
        entity.isMyAlliance = getBoolean(jsonObject, "isMyAlliance");
        // Active members are parsed with the inactive flag false; this array is only temporary and
        // is replaced below by the merged one.
        entity.members = parseNodeArray(jsonObject, "members",
                new NodeParser<WeldaTecEntity.MembersItem>() {
                    @Override
                    public WeldaTecEntity.MembersItem parse(JsonElement node) {
                        JsonObject jo = node.getAsJsonObject();
                        return parseMember(jo, false);
                    }
                });

        // Inactive players use the same helper but are flagged true, so they can still be told
        // apart once both lists share one array.
        WeldaTecEntity.MembersItem[] inactive = parseNodeArray(jsonObject, "inactivePlayers",
                new NodeParser<WeldaTecEntity.MembersItem>() {
                    @Override
                    public WeldaTecEntity.MembersItem parse(JsonElement node) {
                        JsonObject jo = node.getAsJsonObject();
                        return parseMember(jo, true);
                    }
                });

        // inactive players are listed after the active members
        List<WeldaTecEntity.MembersItem> totalMembers = new ArrayList<WeldaTecEntity.MembersItem>();

        // Each array is added only when parseNodeArray returned non-null, so with neither present
        // members becomes an empty array instead of null; for example 3 active and 2 inactive give
        // 5 items, the inactive ones at indexes 3 and 4.
        if (entity.members != null) {
            Collections.addAll(totalMembers, entity.members);
        }

        if (inactive != null) {
            Collections.addAll(totalMembers, inactive);
        }

        entity.members = totalMembers.toArray(new WeldaTecEntity.MembersItem[totalMembers.size()]);

        // membersCount comes from the JSON rather than from the merged array, so it need not equal
        // members.length.
        entity.membersCount = getInt(jsonObject, "membersCount");
        entity.maxMembers = getInt(jsonObject, "maxMembers");
        entity.canApplyToAlliance = getBoolean(jsonObject, "canApplyToAlliance");
        entity.canJoinAlliance = getBoolean(jsonObject, "canJoinAlliance");
        return entity;
    }

    /**
     * Builds one member item from a JSON object; isInactivePlayer is the only field not read from
     * the JSON, and id and positionId are kept as strings while the other numeric fields are ints.
     */
    private WeldaTecEntity.MembersItem parseMember(JsonObject jsonObject, boolean isInactivePlayer) {
        WeldaTecEntity.MembersItem item = new WeldaTecEntity.MembersItem();
        item.id = getString(jsonObject, "id");
        item.name = getString(jsonObject, "name");
        item.positionId = getString(jsonObject, "positionId");
        item.position = getString(jsonObject, "position");
        item.points = getInt(jsonObject, "points");
        item.militaryPoints = getInt(jsonObject, "militaryPoints");
        item.isOnline = getBoolean(jsonObject, "isOnline");
        item.honor = getInt(jsonObject, "honor");
        item.distance = getInt(jsonObject, "distance");
        item.rankLevel = getInt(jsonObject, "rankLevel");
        item.status = getInt(jsonObject, "status");
        // actions is a nested array of plain integers, read with the shared intParser instead of a
        // custom NodeParser.
        item.actions = parseNodeArray(jsonObject, "actions", NodeParser.intParser);
        item.canJoinAllianceAgain = getBoolean(jsonObject, "canJoinAllianceAgain");
        item.isInactivePlayer = isInactivePlayer;
        item.countryFlag = getString(jsonObject, "countryFlag");
        item.ioLevel = getInt(jsonObject, "ioLevel");
        return item;
    }
}
