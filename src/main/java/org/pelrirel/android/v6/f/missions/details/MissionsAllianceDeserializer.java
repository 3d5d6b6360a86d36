/*
 * Maps the alliance missions response into a MissionsAllianceEntity holding three lists. Each list
 * is filled from its own top-level array via parseNodeArray, with a dedicated anonymous
 * NodeParser. The three parsers read the same keys into different item types, except that
 * relocation items skip subType. No state passes between the lists. Each element is converted on
 * its own and must be a JSON object, since every parser starts with getAsJsonObject. Unlike the
 * other missions responses, the arrays sit directly at the top level, with no wrapper object.
 */
package org.pelrirel.android.v6.f.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MissionsAllianceDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionsAllianceEntity missionsAllianceEntity = new MissionsAllianceEntity();
        // First list, from "attacksUponMyAlliance". Items carry both numeric endpoints (fromId,
        // toId) and their display strings (from, to).
        missionsAllianceEntity.setAttacksUponMyAlliance(parseNodeArray(json, "attacksUponMyAlliance", new NodeParser<MissionsAllianceEntity.AttacksUponMyAllianceItem>() {
            @Override
            public final MissionsAllianceEntity.AttacksUponMyAllianceItem parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AttacksUponMyAllianceItem item = new MissionsAllianceEntity.AttacksUponMyAllianceItem();
                // id, fromId, toId, type, subType, direction, unitCount and timeLeft are integers
                // read via the enclosing deserializer. from, to and tab are strings.
                item.setId(MissionsAllianceDeserializer.this.getInt(jsonObject, "id"));
                item.setFromId(MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId"));
                item.setToId(MissionsAllianceDeserializer.this.getInt(jsonObject, "toId"));
                item.setFrom(getString(jsonObject, "from"));
                item.setTo(getString(jsonObject, "to"));
                item.setType(MissionsAllianceDeserializer.this.getInt(jsonObject, "type"));
                item.setSubType(MissionsAllianceDeserializer.this.getInt(jsonObject, "subType"));
                item.setTab(getString(jsonObject, "tab"));
                item.setDirection(MissionsAllianceDeserializer.this.getInt(jsonObject, "direction"));
                item.setUnitCount(MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount"));
                item.setTimeLeft(MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft"));
                // detailsAvailable is copied per item as a plain boolean; nothing in this parser
                // derives or checks it.
                item.setDetailsAvailable(MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable"));
                return item;
            }
        }));
        // Second list, from "allianceArmyMissions". Its parser is key for key the same as the
        // first and differs only in the item type it creates, so keep the two in step when keys
        // change.
        missionsAllianceEntity.setAllianceArmyMissions(parseNodeArray(json, "allianceArmyMissions", new NodeParser<MissionsAllianceEntity.AllianceArmyMissionsItem>() {
            @Override
            public final MissionsAllianceEntity.AllianceArmyMissionsItem parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AllianceArmyMissionsItem item = new MissionsAllianceEntity.AllianceArmyMissionsItem();
                item.setId(MissionsAllianceDeserializer.this.getInt(jsonObject, "id"));
                item.setFromId(MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId"));
                item.setToId(MissionsAllianceDeserializer.this.getInt(jsonObject, "toId"));
                item.setFrom(getString(jsonObject, "from"));
                item.setTo(getString(jsonObject, "to"));
                item.setType(MissionsAllianceDeserializer.this.getInt(jsonObject, "type"));
                item.setSubType(MissionsAllianceDeserializer.this.getInt(jsonObject, "subType"));
                item.setTab(getString(jsonObject, "tab"));
                item.setDirection(MissionsAllianceDeserializer.this.getInt(jsonObject, "direction"));
                item.setUnitCount(MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount"));
                item.setTimeLeft(MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft"));
                item.setDetailsAvailable(MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable"));
                return item;
            }
        }));
        // Third list, from "allianceRelocationMissions". It reads the same keys as the other two
        // except subType, which this parser never sets on AllianceRelocationMissionsItem.
        missionsAllianceEntity.setAllianceRelocationMissions(parseNodeArray(json, "allianceRelocationMissions", new NodeParser<MissionsAllianceEntity.AllianceRelocationMissionsItem>() {
            @Override
            public final MissionsAllianceEntity.AllianceRelocationMissionsItem parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AllianceRelocationMissionsItem item = new MissionsAllianceEntity.AllianceRelocationMissionsItem();
                item.setId(MissionsAllianceDeserializer.this.getInt(jsonObject, "id"));
                item.setFromId(MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId"));
                item.setToId(MissionsAllianceDeserializer.this.getInt(jsonObject, "toId"));
                item.setFrom(getString(jsonObject, "from"));
                item.setTo(getString(jsonObject, "to"));
                item.setType(MissionsAllianceDeserializer.this.getInt(jsonObject, "type"));
                item.setTab(getString(jsonObject, "tab"));
                item.setDirection(MissionsAllianceDeserializer.this.getInt(jsonObject, "direction"));
                item.setUnitCount(MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount"));
                item.setTimeLeft(MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft"));
                item.setDetailsAvailable(MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable"));
                return item;
            }
        }));
        // The entity carries only these three lists. Whatever parseNodeArray returns for an absent
        // array is stored unchanged.
        return missionsAllianceEntity;
    }
}
