package org.pelrirel.android.v6.f.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds the personal missions screen data. Each mission list has its own item class and its own
 * set of keys, so each list gets its own NodeParser rather than a shared one.
 */
public final class MissionsPersonalParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        MissionsPersonalEntity missionsPersonalEntity = new MissionsPersonalEntity();
        // availableDiamonds is read once at the top level, not per item.
        missionsPersonalEntity.availableDiamonds = getInt(json, "availableDiamonds");
        missionsPersonalEntity.isInAlliance = getBoolean(json, "isInAlliance");
        missionsPersonalEntity.isUnderAttack = getBoolean(json, "isUnderAttack");
        // The list is read whether or not isUnderAttack is true. The flag and the list come from
        // separate keys and are not checked against each other.
        missionsPersonalEntity.attacksUponMe = parseNodeArray(json, "attacksUponMe", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                // Gson's getAsJsonObject throws IllegalStateException when an element is not a
                // JSON object. One malformed entry therefore aborts the whole response instead of
                // being skipped.
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.AttacksUponMeItem attacksUponMeItem = new MissionsPersonalEntity.AttacksUponMeItem();
                attacksUponMeItem.id = getInt(itemJson, "id");
                attacksUponMeItem.fromId = getInt(itemJson, "fromId");
                attacksUponMeItem.toId = getInt(itemJson, "toId");
                attacksUponMeItem.from = getString(itemJson, "from");
                attacksUponMeItem.to = getString(itemJson, "to");
                attacksUponMeItem.type = getInt(itemJson, "type");
                attacksUponMeItem.subType = getInt(itemJson, "subType");
                attacksUponMeItem.tab = getString(itemJson, "tab");
                // Incoming attacks read no canFastEnd or diamondPrice, so no fast-end data is set
                // on these items.
                attacksUponMeItem.direction = getInt(itemJson, "direction");
                attacksUponMeItem.unitCount = getInt(itemJson, "unitCount");
                attacksUponMeItem.timeLeft = getInt(itemJson, "timeLeft");
                attacksUponMeItem.detailsAvailable = getBoolean(itemJson, "detailsAvailable");
                return attacksUponMeItem;
            }
        });
        missionsPersonalEntity.armyMissions = parseNodeArray(json, "armyMissions", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.ArmyMissionsItem armyMissionsItem = new MissionsPersonalEntity.ArmyMissionsItem();
                armyMissionsItem.id = getInt(itemJson, "id");
                armyMissionsItem.fromId = getInt(itemJson, "fromId");
                armyMissionsItem.toId = getInt(itemJson, "toId");
                armyMissionsItem.from = getString(itemJson, "from");
                armyMissionsItem.to = getString(itemJson, "to");
                armyMissionsItem.type = getInt(itemJson, "type");
                armyMissionsItem.subType = getInt(itemJson, "subType");
                armyMissionsItem.tab = getString(itemJson, "tab");
                armyMissionsItem.direction = getInt(itemJson, "direction");
                armyMissionsItem.unitCount = getInt(itemJson, "unitCount");
                armyMissionsItem.timeLeft = getInt(itemJson, "timeLeft");
                armyMissionsItem.canFastEnd = getBoolean(itemJson, "canFastEnd");
                armyMissionsItem.diamondPrice = getInt(itemJson, "diamondPrice");
                armyMissionsItem.detailsAvailable = getBoolean(itemJson, "detailsAvailable");
                // canFastReturn and diamondPriceReturn are read only for army missions, separately
                // from canFastEnd and diamondPrice.
                armyMissionsItem.canFastReturn = getBoolean(itemJson, "canFastReturn");
                armyMissionsItem.diamondPriceReturn = getInt(itemJson, "diamondPriceReturn");
                return armyMissionsItem;
            }
        });
        missionsPersonalEntity.relocationMissions = parseNodeArray(json, "relocationMissions", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.RelocationMissionsItem relocationMissionsItem = new MissionsPersonalEntity.RelocationMissionsItem();
                relocationMissionsItem.id = getInt(itemJson, "id");
                relocationMissionsItem.fromId = getInt(itemJson, "fromId");
                relocationMissionsItem.toId = getInt(itemJson, "toId");
                relocationMissionsItem.from = getString(itemJson, "from");
                relocationMissionsItem.to = getString(itemJson, "to");
                relocationMissionsItem.type = getInt(itemJson, "type");
                // Relocation items read no subType. They are the only items that carry
                // isHoldingDestroyed.
                relocationMissionsItem.direction = getInt(itemJson, "direction");
                relocationMissionsItem.tab = getString(itemJson, "tab");
                relocationMissionsItem.unitCount = getInt(itemJson, "unitCount");
                relocationMissionsItem.timeLeft = getInt(itemJson, "timeLeft");
                relocationMissionsItem.canFastEnd = getBoolean(itemJson, "canFastEnd");
                relocationMissionsItem.diamondPrice = getInt(itemJson, "diamondPrice");
                relocationMissionsItem.detailsAvailable = getBoolean(itemJson, "detailsAvailable");
                relocationMissionsItem.isHoldingDestroyed = getBoolean(itemJson, "isHoldingDestroyed");
                return relocationMissionsItem;
            }
        });
        missionsPersonalEntity.conquestMissions = parseNodeArray(json, "conquestMissions", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.ConquestMissionsItem conquestMissionsItem = new MissionsPersonalEntity.ConquestMissionsItem();
                conquestMissionsItem.id = getInt(itemJson, "id");
                conquestMissionsItem.fromId = getInt(itemJson, "fromId");
                conquestMissionsItem.toId = getInt(itemJson, "toId");
                conquestMissionsItem.from = getString(itemJson, "from");
                conquestMissionsItem.to = getString(itemJson, "to");
                conquestMissionsItem.type = getInt(itemJson, "type");
                conquestMissionsItem.subType = getInt(itemJson, "subType");
                // enemyHoldingType is read only for conquest missions.
                conquestMissionsItem.enemyHoldingType = getInt(itemJson, "enemyHoldingType");
                conquestMissionsItem.tab = getString(itemJson, "tab");
                conquestMissionsItem.direction = getInt(itemJson, "direction");
                conquestMissionsItem.unitCount = getInt(itemJson, "unitCount");
                conquestMissionsItem.timeLeft = getInt(itemJson, "timeLeft");
                conquestMissionsItem.canFastEnd = getBoolean(itemJson, "canFastEnd");
                conquestMissionsItem.diamondPrice = getInt(itemJson, "diamondPrice");
                conquestMissionsItem.detailsAvailable = getBoolean(itemJson, "detailsAvailable");
                return conquestMissionsItem;
            }
        });
        missionsPersonalEntity.transportMissions = parseNodeArray(json, "transportMissions", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.TransportMissionsItem transportMissionsItem = new MissionsPersonalEntity.TransportMissionsItem();
                // Transport items read no type, subType or unitCount, and no diamondPrice
                // alongside canFastEnd. Only the keys listed here are filled; the other fields
                // keep their defaults.
                transportMissionsItem.id = getInt(itemJson, "id");
                transportMissionsItem.fromId = getInt(itemJson, "fromId");
                transportMissionsItem.toId = getInt(itemJson, "toId");
                transportMissionsItem.from = getString(itemJson, "from");
                transportMissionsItem.to = getString(itemJson, "to");
                transportMissionsItem.direction = getInt(itemJson, "direction");
                transportMissionsItem.tab = getString(itemJson, "tab");
                transportMissionsItem.timeLeft = getInt(itemJson, "timeLeft");
                // resources stays null when getObject gives nothing for the key. Code reading
                // wood, iron or stone must check resources for null first.
                JsonObject object = getObject(itemJson, "resources");
                MissionsPersonalEntity.TransportMissionsItem.Resources resources;
                if (object == null) {
                    resources = null;
                } else {
                    resources = new MissionsPersonalEntity.TransportMissionsItem.Resources();
                    resources.wood = getInt(object, "wood");
                    resources.iron = getInt(object, "iron");
                    resources.stone = getInt(object, "stone");
                }
                transportMissionsItem.resources = resources;
                transportMissionsItem.canFastEnd = getBoolean(itemJson, "canFastEnd");
                return transportMissionsItem;
            }
        });
        missionsPersonalEntity.goldTransferMissions = parseNodeArray(json, "goldTransferMissions", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.GoldTransferMissionsItem goldTransferMissionsItem = new MissionsPersonalEntity.GoldTransferMissionsItem();
                // Gold transfers carry gold and isOwnMission instead of diamond prices or fast-end
                // flags.
                goldTransferMissionsItem.id = getInt(itemJson, "id");
                goldTransferMissionsItem.fromId = getInt(itemJson, "fromId");
                goldTransferMissionsItem.toId = getInt(itemJson, "toId");
                goldTransferMissionsItem.from = getString(itemJson, "from");
                goldTransferMissionsItem.to = getString(itemJson, "to");
                goldTransferMissionsItem.direction = getInt(itemJson, "direction");
                goldTransferMissionsItem.tab = getString(itemJson, "tab");
                goldTransferMissionsItem.timeLeft = getInt(itemJson, "timeLeft");
                goldTransferMissionsItem.unitCount = getInt(itemJson, "unitCount");
                goldTransferMissionsItem.gold = getInt(itemJson, "gold");
                goldTransferMissionsItem.isOwnMission = getBoolean(itemJson, "isOwnMission");
                return goldTransferMissionsItem;
            }
        });
        // Each list field holds whatever parseNodeArray returned for its key. Lists are not merged
        // or ordered against each other.
        return missionsPersonalEntity;
    }
}
