/*
 * Builds a MissionDetailsEntity for a single mission from a mostly flat response. Scalar values
 * are copied key by key from the top level. The optional "lootedResources" object becomes a
 * LootedResources holder, and the "army" array is mapped into ArmyItem entries through an
 * anonymous NodeParser. The steps share only the entity being filled and none reads another's
 * result, so a new key can be inserted anywhere in the sequence.
 */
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

public final class MissionDetailsDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionDetailsEntity missionDetailsEntity = new MissionDetailsEntity();
        missionDetailsEntity.setAvailableDiamonds(getInt(json, "availableDiamonds"));
        missionDetailsEntity.setType(getInt(json, "type"));
        missionDetailsEntity.setSubType(getInt(json, "subType"));
        missionDetailsEntity.setFrom(getString(json, "from"));
        missionDetailsEntity.setTo(getString(json, "to"));
        missionDetailsEntity.setUnitCount(getInt(json, "unitCount"));
        // timeLeft is read with getString rather than getInt, so this entity holds it as text,
        // unlike the integer timeLeft in the list responses.
        missionDetailsEntity.setTimeLeft(getString(json, "timeLeft"));
        missionDetailsEntity.setArmyMorale(getInt(json, "armyMorale"));
        missionDetailsEntity.setCargoCapacity(getInt(json, "cargoCapacity"));
        missionDetailsEntity.setDirection(getInt(json, "direction"));
        missionDetailsEntity.setCanFastEnd(getBoolean(json, "canFastEnd"));
        missionDetailsEntity.setDiamondPrice(getInt(json, "diamondPrice"));
        missionDetailsEntity.setHoldingId(getInt(json, "holdingId"));
        missionDetailsEntity.setHoldingType(getInt(json, "holdingType"));
        missionDetailsEntity.setEnemyHoldingId(getInt(json, "enemyHoldingId"));
        missionDetailsEntity.setEnemyHoldingType(getInt(json, "enemyHoldingType"));
        missionDetailsEntity.setUserId(getInt(json, "userId"));
        missionDetailsEntity.setUserName(getString(json, "userName"));
        missionDetailsEntity.setSpyMissionId(getInt(json, "spyMissionId"));
        JsonObject lootedResourcesJson = getObject(json, "lootedResources");
        // Null unless "lootedResources" is present, so an absent object leaves the entity's
        // lootedResources null rather than a holder with zero amounts.
        MissionDetailsEntity.LootedResources lootedResources = null;
        if (lootedResourcesJson != null) {
            lootedResources = new MissionDetailsEntity.LootedResources();
            lootedResources.setWood(getInt(lootedResourcesJson, "wood"));
            lootedResources.setIron(getInt(lootedResourcesJson, "iron"));
            lootedResources.setStone(getInt(lootedResourcesJson, "stone"));
            lootedResources.setGold(getInt(lootedResourcesJson, "gold"));
        }
        missionDetailsEntity.setLootedResources(lootedResources);
        // Every army element must be a JSON object, because getAsJsonObject throws
        // IllegalStateException otherwise. Here type is a string, unlike the integer mission type
        // read above.
        missionDetailsEntity.setArmy(parseNodeArray(json, "army", new NodeParser<MissionDetailsEntity.ArmyItem>() {
            @Override
            public final MissionDetailsEntity.ArmyItem parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                MissionDetailsEntity.ArmyItem item = new MissionDetailsEntity.ArmyItem();
                item.setType(getString(jsonObject, "type"));
                item.setName(getString(jsonObject, "name"));
                item.setDescription(getString(jsonObject, "description"));
                // Only count is numeric in an army item; it is read through the enclosing
                // deserializer instance explicitly.
                item.setCount(MissionDetailsDeserializer.this.getInt(jsonObject, "count"));
                return item;
            }
        }));
        // These trailing flags and the return price come after the army list only by position;
        // moving them changes nothing, since each call reads json alone.
        missionDetailsEntity.setCanSpy(getBoolean(json, "canSpy"));
        missionDetailsEntity.setCanReturn(getBoolean(json, "canReturn"));
        missionDetailsEntity.setOwnMission(getBoolean(json, "isOwnMission"));
        missionDetailsEntity.setHoldingDestroyed(getBoolean(json, "isHoldingDestroyed"));
        missionDetailsEntity.setCanFastReturn(getBoolean(json, "canFastReturn"));
        missionDetailsEntity.setDiamondPriceReturn(getInt(json, "diamondPriceReturn"));
        missionDetailsEntity.setCanSimulate(getBoolean(json, "canSimulate"));
        return missionDetailsEntity;
    }
}
