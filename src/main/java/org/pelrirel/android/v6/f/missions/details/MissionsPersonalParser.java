/*
 * Turns one JSON response object into a MissionsPersonalEntity: three top-level scalar fields are
 * copied first, then six named arrays are converted element by element into typed mission items.
 * Each array goes through parseNodeArray with its own anonymous NodeParser, whose parse method
 * reads one element as a JSON object, fills a new item through its setters and returns it. The
 * resulting collection is handed to the matching setter on the entity. The only nested object read
 * is the resources block of transport missions, built only when present and non-null. Nothing is
 * kept between calls, since each call creates a fresh entity.
 */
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
 * Declared final, so this mapping cannot be changed by subclassing, and any change to the payload
 * layout has to be made in this class.
 */
public final class MissionsPersonalParser extends ResponseParser {
    /**
     * Overrides the ResponseParser hook and returns the entity built here, typed as BaseEntity.
     * The JSON key strings are what ties this code to the payload: a setter can be renamed freely,
     * but editing a key string changes which payload field is read.
     */
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        // A new entity on each call, so results from one response never share state with another.
        MissionsPersonalEntity missionsPersonalEntity = new MissionsPersonalEntity();
        // Keys with an is prefix, such as isInAlliance and isUnderAttack, map to setters without
        // the prefix, so a search for the key name will not find the setter.
        missionsPersonalEntity.setAvailableDiamonds(getInt(json, "availableDiamonds"));
        missionsPersonalEntity.setInAlliance(getBoolean(json, "isInAlliance"));
        missionsPersonalEntity.setUnderAttack(getBoolean(json, "isUnderAttack"));
        // Incoming attack items read no canFastEnd or diamondPrice, unlike the army, relocation
        // and conquest items below.
        missionsPersonalEntity.setAttacksUponMe(parseNodeArray(json, "attacksUponMe", new BaseParser.NodeParser<MissionsPersonalEntity.AttacksUponMeItem>() {
            @Override
            public final MissionsPersonalEntity.AttacksUponMeItem parse(JsonElement element) {
                // Gson's getAsJsonObject throws IllegalStateException when the element is not a
                // JSON object, including a JSON null element, so every element of each array must
                // be an object; the same call opens each parser below.
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.AttacksUponMeItem attacksUponMeItem = new MissionsPersonalEntity.AttacksUponMeItem();
                // The id, fromId and toId ints and the from and to strings form a leading block
                // repeated in every item type in this method.
                attacksUponMeItem.setId(getInt(itemJson, "id"));
                attacksUponMeItem.setFromId(getInt(itemJson, "fromId"));
                attacksUponMeItem.setToId(getInt(itemJson, "toId"));
                attacksUponMeItem.setFrom(getString(itemJson, "from"));
                attacksUponMeItem.setTo(getString(itemJson, "to"));
                attacksUponMeItem.setType(getInt(itemJson, "type"));
                attacksUponMeItem.setSubType(getInt(itemJson, "subType"));
                attacksUponMeItem.setTab(getString(itemJson, "tab"));
                attacksUponMeItem.setDirection(getInt(itemJson, "direction"));
                attacksUponMeItem.setUnitCount(getInt(itemJson, "unitCount"));
                attacksUponMeItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                attacksUponMeItem.setDetailsAvailable(getBoolean(itemJson, "detailsAvailable"));
                return attacksUponMeItem;
            }
        }));
        // Army items read two flag-and-price pairs, canFastEnd with diamondPrice and canFastReturn
        // with diamondPriceReturn. Each value is read on its own, so a flag and its price are
        // never checked against each other.
        missionsPersonalEntity.setArmyMissions(parseNodeArray(json, "armyMissions", new BaseParser.NodeParser<MissionsPersonalEntity.ArmyMissionsItem>() {
            @Override
            public final MissionsPersonalEntity.ArmyMissionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.ArmyMissionsItem armyMissionsItem = new MissionsPersonalEntity.ArmyMissionsItem();
                armyMissionsItem.setId(getInt(itemJson, "id"));
                armyMissionsItem.setFromId(getInt(itemJson, "fromId"));
                armyMissionsItem.setToId(getInt(itemJson, "toId"));
                armyMissionsItem.setFrom(getString(itemJson, "from"));
                armyMissionsItem.setTo(getString(itemJson, "to"));
                armyMissionsItem.setType(getInt(itemJson, "type"));
                armyMissionsItem.setSubType(getInt(itemJson, "subType"));
                armyMissionsItem.setTab(getString(itemJson, "tab"));
                armyMissionsItem.setDirection(getInt(itemJson, "direction"));
                armyMissionsItem.setUnitCount(getInt(itemJson, "unitCount"));
                armyMissionsItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                armyMissionsItem.setCanFastEnd(getBoolean(itemJson, "canFastEnd"));
                armyMissionsItem.setDiamondPrice(getInt(itemJson, "diamondPrice"));
                armyMissionsItem.setDetailsAvailable(getBoolean(itemJson, "detailsAvailable"));
                armyMissionsItem.setCanFastReturn(getBoolean(itemJson, "canFastReturn"));
                armyMissionsItem.setDiamondPriceReturn(getInt(itemJson, "diamondPriceReturn"));
                return armyMissionsItem;
            }
        }));
        // Relocation items read no subType, take direction before tab and add isHoldingDestroyed.
        // Key order in the JSON does not matter, because every value is looked up by name.
        missionsPersonalEntity.setRelocationMissions(parseNodeArray(json, "relocationMissions", new BaseParser.NodeParser<MissionsPersonalEntity.RelocationMissionsItem>() {
            @Override
            public final MissionsPersonalEntity.RelocationMissionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.RelocationMissionsItem relocationMissionsItem = new MissionsPersonalEntity.RelocationMissionsItem();
                relocationMissionsItem.setId(getInt(itemJson, "id"));
                relocationMissionsItem.setFromId(getInt(itemJson, "fromId"));
                relocationMissionsItem.setToId(getInt(itemJson, "toId"));
                relocationMissionsItem.setFrom(getString(itemJson, "from"));
                relocationMissionsItem.setTo(getString(itemJson, "to"));
                relocationMissionsItem.setType(getInt(itemJson, "type"));
                relocationMissionsItem.setDirection(getInt(itemJson, "direction"));
                relocationMissionsItem.setTab(getString(itemJson, "tab"));
                relocationMissionsItem.setUnitCount(getInt(itemJson, "unitCount"));
                relocationMissionsItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                relocationMissionsItem.setCanFastEnd(getBoolean(itemJson, "canFastEnd"));
                relocationMissionsItem.setDiamondPrice(getInt(itemJson, "diamondPrice"));
                relocationMissionsItem.setDetailsAvailable(getBoolean(itemJson, "detailsAvailable"));
                relocationMissionsItem.setHoldingDestroyed(getBoolean(itemJson, "isHoldingDestroyed"));
                return relocationMissionsItem;
            }
        }));
        // Conquest items are the only ones that read enemyHoldingType, kept as a plain int with no
        // mapping applied here.
        missionsPersonalEntity.setConquestMissions(parseNodeArray(json, "conquestMissions", new BaseParser.NodeParser<MissionsPersonalEntity.ConquestMissionsItem>() {
            @Override
            public final MissionsPersonalEntity.ConquestMissionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.ConquestMissionsItem conquestMissionsItem = new MissionsPersonalEntity.ConquestMissionsItem();
                conquestMissionsItem.setId(getInt(itemJson, "id"));
                conquestMissionsItem.setFromId(getInt(itemJson, "fromId"));
                conquestMissionsItem.setToId(getInt(itemJson, "toId"));
                conquestMissionsItem.setFrom(getString(itemJson, "from"));
                conquestMissionsItem.setTo(getString(itemJson, "to"));
                conquestMissionsItem.setType(getInt(itemJson, "type"));
                conquestMissionsItem.setSubType(getInt(itemJson, "subType"));
                conquestMissionsItem.setEnemyHoldingType(getInt(itemJson, "enemyHoldingType"));
                conquestMissionsItem.setTab(getString(itemJson, "tab"));
                conquestMissionsItem.setDirection(getInt(itemJson, "direction"));
                conquestMissionsItem.setUnitCount(getInt(itemJson, "unitCount"));
                conquestMissionsItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                conquestMissionsItem.setCanFastEnd(getBoolean(itemJson, "canFastEnd"));
                conquestMissionsItem.setDiamondPrice(getInt(itemJson, "diamondPrice"));
                conquestMissionsItem.setDetailsAvailable(getBoolean(itemJson, "detailsAvailable"));
                return conquestMissionsItem;
            }
        }));
        // Transport items read no unitCount, subType, diamondPrice or detailsAvailable, and may
        // instead carry a nested resources object.
        missionsPersonalEntity.setTransportMissions(parseNodeArray(json, "transportMissions", new BaseParser.NodeParser<MissionsPersonalEntity.TransportMissionsItem>() {
            @Override
            public final MissionsPersonalEntity.TransportMissionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.TransportMissionsItem transportMissionsItem = new MissionsPersonalEntity.TransportMissionsItem();
                transportMissionsItem.setId(getInt(itemJson, "id"));
                transportMissionsItem.setFromId(getInt(itemJson, "fromId"));
                transportMissionsItem.setToId(getInt(itemJson, "toId"));
                transportMissionsItem.setFrom(getString(itemJson, "from"));
                transportMissionsItem.setTo(getString(itemJson, "to"));
                transportMissionsItem.setDirection(getInt(itemJson, "direction"));
                transportMissionsItem.setTab(getString(itemJson, "tab"));
                transportMissionsItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                // resources stays null when the key is missing or JSON null. Code reading
                // wood, iron or stone must check resources for null first.
                JsonObject object = itemJson.has("resources") && !itemJson.get("resources").isJsonNull() ? getObject(itemJson, "resources") : null;
                // For example, "resources": {"wood": 5, "iron": 0, "stone": 2} yields a Resources
                // holding 5, 0 and 2. An absent block gives null rather than a Resources of zeros,
                // so absent and all-zero resources stay distinguishable.
                MissionsPersonalEntity.TransportMissionsItem.Resources resources;
                if (object == null) {
                    resources = null;
                } else {
                    resources = new MissionsPersonalEntity.TransportMissionsItem.Resources();
                    // wood, iron and stone are read from the nested object, not from itemJson, so
                    // keys of the same names at item level are ignored.
                    resources.setWood(getInt(object, "wood"));
                    resources.setIron(getInt(object, "iron"));
                    resources.setStone(getInt(object, "stone"));
                }
                transportMissionsItem.setResources(resources);
                // canFastEnd is read here without any diamondPrice, unlike army, relocation and
                // conquest items.
                transportMissionsItem.setCanFastEnd(getBoolean(itemJson, "canFastEnd"));
                return transportMissionsItem;
            }
        }));
        // Gold transfers carry a single gold int in place of a resources block, and add
        // isOwnMission, which is stored through setOwnMission. They read no canFastEnd.
        missionsPersonalEntity.setGoldTransferMissions(parseNodeArray(json, "goldTransferMissions", new BaseParser.NodeParser<MissionsPersonalEntity.GoldTransferMissionsItem>() {
            @Override
            public final MissionsPersonalEntity.GoldTransferMissionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                MissionsPersonalEntity.GoldTransferMissionsItem goldTransferMissionsItem = new MissionsPersonalEntity.GoldTransferMissionsItem();
                goldTransferMissionsItem.setId(getInt(itemJson, "id"));
                goldTransferMissionsItem.setFromId(getInt(itemJson, "fromId"));
                goldTransferMissionsItem.setToId(getInt(itemJson, "toId"));
                goldTransferMissionsItem.setFrom(getString(itemJson, "from"));
                goldTransferMissionsItem.setTo(getString(itemJson, "to"));
                goldTransferMissionsItem.setDirection(getInt(itemJson, "direction"));
                goldTransferMissionsItem.setTab(getString(itemJson, "tab"));
                goldTransferMissionsItem.setTimeLeft(getInt(itemJson, "timeLeft"));
                goldTransferMissionsItem.setUnitCount(getInt(itemJson, "unitCount"));
                goldTransferMissionsItem.setGold(getInt(itemJson, "gold"));
                goldTransferMissionsItem.setOwnMission(getBoolean(itemJson, "isOwnMission"));
                return goldTransferMissionsItem;
            }
        }));
        // Each of the six list setters has been called exactly once by this point, so the caller
        // only ever sees the entity after all arrays are parsed.
        return missionsPersonalEntity;
    }
}
