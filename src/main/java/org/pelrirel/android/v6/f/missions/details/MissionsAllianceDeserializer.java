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

/**
 * Parses three alliance mission lists that share nearly one item shape. Each list is filled
 * independently from its own array key.
 */
public final class MissionsAllianceDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionsAllianceEntity missionsAllianceEntity = new MissionsAllianceEntity();
        // Each element must be a JSON object, as getAsJsonObject throws otherwise. The qualified
        // getInt and getBoolean calls resolve to this deserializer's helpers from within the
        // anonymous parser.
        missionsAllianceEntity.attacksUponMyAlliance = parseNodeArray(json, "attacksUponMyAlliance", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AttacksUponMyAllianceItem item = new MissionsAllianceEntity.AttacksUponMyAllianceItem();
                item.id = MissionsAllianceDeserializer.this.getInt(jsonObject, "id");
                item.fromId = MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId");
                item.toId = MissionsAllianceDeserializer.this.getInt(jsonObject, "toId");
                item.from = getString(jsonObject, "from");
                item.to = getString(jsonObject, "to");
                item.type = MissionsAllianceDeserializer.this.getInt(jsonObject, "type");
                item.subType = MissionsAllianceDeserializer.this.getInt(jsonObject, "subType");
                item.tab = getString(jsonObject, "tab");
                item.direction = MissionsAllianceDeserializer.this.getInt(jsonObject, "direction");
                item.unitCount = MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount");
                item.timeLeft = MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft");
                item.detailsAvailable = MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable");
                return item;
            }
        });
        // Reads the same keys as attacksUponMyAlliance items, including subType. A key added to
        // one list's parser is not picked up by the others, so all three must be edited together.
        missionsAllianceEntity.allianceArmyMissions = parseNodeArray(json, "allianceArmyMissions", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AllianceArmyMissionsItem item = new MissionsAllianceEntity.AllianceArmyMissionsItem();
                item.id = MissionsAllianceDeserializer.this.getInt(jsonObject, "id");
                item.fromId = MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId");
                item.toId = MissionsAllianceDeserializer.this.getInt(jsonObject, "toId");
                item.from = getString(jsonObject, "from");
                item.to = getString(jsonObject, "to");
                item.type = MissionsAllianceDeserializer.this.getInt(jsonObject, "type");
                item.subType = MissionsAllianceDeserializer.this.getInt(jsonObject, "subType");
                item.tab = getString(jsonObject, "tab");
                item.direction = MissionsAllianceDeserializer.this.getInt(jsonObject, "direction");
                item.unitCount = MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount");
                item.timeLeft = MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft");
                item.detailsAvailable = MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable");
                return item;
            }
        });
        // Relocation items read no subType; every other key matches the two lists above.
        missionsAllianceEntity.allianceRelocationMissions = parseNodeArray(json, "allianceRelocationMissions", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionsAllianceEntity.AllianceRelocationMissionsItem item = new MissionsAllianceEntity.AllianceRelocationMissionsItem();
                item.id = MissionsAllianceDeserializer.this.getInt(jsonObject, "id");
                item.fromId = MissionsAllianceDeserializer.this.getInt(jsonObject, "fromId");
                item.toId = MissionsAllianceDeserializer.this.getInt(jsonObject, "toId");
                item.from = getString(jsonObject, "from");
                item.to = getString(jsonObject, "to");
                item.type = MissionsAllianceDeserializer.this.getInt(jsonObject, "type");
                item.tab = getString(jsonObject, "tab");
                item.direction = MissionsAllianceDeserializer.this.getInt(jsonObject, "direction");
                item.unitCount = MissionsAllianceDeserializer.this.getInt(jsonObject, "unitCount");
                item.timeLeft = MissionsAllianceDeserializer.this.getInt(jsonObject, "timeLeft");
                item.detailsAvailable = MissionsAllianceDeserializer.this.getBoolean(jsonObject, "detailsAvailable");
                return item;
            }
        });
        return missionsAllianceEntity;
    }
}
