package org.pelrirel.android.v6.f.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Parses the detail view of one mission: route, ownership, timing, diamond prices for fast end and
 * fast return, looted resources and the army list.
 */
public final class MissionDetailsDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionDetailsEntity missionDetailsEntity = new MissionDetailsEntity();
        missionDetailsEntity.availableDiamonds = getInt(json, "availableDiamonds");
        missionDetailsEntity.type = getInt(json, "type");
        missionDetailsEntity.subType = getInt(json, "subType");
        missionDetailsEntity.from = getString(json, "from");
        missionDetailsEntity.to = getString(json, "to");
        missionDetailsEntity.unitCount = getInt(json, "unitCount");
        // timeLeft is read as a string here, while the mission list parsers read it as an int.
        missionDetailsEntity.timeLeft = getString(json, "timeLeft");
        missionDetailsEntity.armyMorale = getInt(json, "armyMorale");
        missionDetailsEntity.cargoCapacity = getInt(json, "cargoCapacity");
        missionDetailsEntity.direction = getInt(json, "direction");
        missionDetailsEntity.canFastEnd = getBoolean(json, "canFastEnd");
        missionDetailsEntity.diamondPrice = getInt(json, "diamondPrice");
        missionDetailsEntity.holdingId = getInt(json, "holdingId");
        missionDetailsEntity.holdingType = getInt(json, "holdingType");
        missionDetailsEntity.enemyHoldingId = getInt(json, "enemyHoldingId");
        missionDetailsEntity.enemyHoldingType = getInt(json, "enemyHoldingType");
        missionDetailsEntity.userId = getInt(json, "userId");
        missionDetailsEntity.userName = getString(json, "userName");
        missionDetailsEntity.spyMissionId = getInt(json, "spyMissionId");
        // lootedResources stays null when the object is absent. Only wood, iron, stone and gold
        // are read; there is no population field.
        JsonObject lootedResourcesJson = getJsonObject(json, "lootedResources");
        MissionDetailsEntity.LootedResources lootedResources = null;
        if (lootedResourcesJson != null) {
            lootedResources = new MissionDetailsEntity.LootedResources();
            lootedResources.wood = getInt(lootedResourcesJson, "wood");
            lootedResources.iron = getInt(lootedResourcesJson, "iron");
            lootedResources.stone = getInt(lootedResourcesJson, "stone");
            lootedResources.gold = getInt(lootedResourcesJson, "gold");
        }
        missionDetailsEntity.lootedResources = lootedResources;
        // Each army element must be a JSON object, since getAsJsonObject throws for other kinds.
        // count is the only numeric field, and type is kept as a string.
        missionDetailsEntity.army = parseNodeArray(json, "army", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionDetailsEntity.ArmyItem item = new MissionDetailsEntity.ArmyItem();
                item.type = getString(jsonObject, "type");
                item.name = getString(jsonObject, "name");
                item.description = getString(jsonObject, "description");
                item.count = MissionDetailsDeserializer.this.getInt(jsonObject, "count");
                return item;
            }
        });
        missionDetailsEntity.canSpy = getBoolean(json, "canSpy");
        missionDetailsEntity.canReturn = getBoolean(json, "canReturn");
        missionDetailsEntity.isOwnMission = getBoolean(json, "isOwnMission");
        missionDetailsEntity.isHoldingDestroyed = getBoolean(json, "isHoldingDestroyed");
        missionDetailsEntity.canFastReturn = getBoolean(json, "canFastReturn");
        missionDetailsEntity.diamondPriceReturn = getInt(json, "diamondPriceReturn");
        missionDetailsEntity.canSimulate = getBoolean(json, "canSimulate");
        return missionDetailsEntity;
    }
}
