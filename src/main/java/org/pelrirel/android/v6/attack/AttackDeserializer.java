/*
 * Builds an AttackEntity from a JsonObject by overriding ResponseParser's parseData hook. Flags
 * and counts are copied with the inherited getters. Each list key goes to parseNodeArray with an
 * anonymous NodeParser that maps one element to one item. The nested topGeneral and bonuses
 * objects are read only when present and otherwise stay null. Imperial items are not mapped field
 * by field here but handed back to the Gson context, so their layout comes from whatever adapter
 * that Gson instance uses for ImperialItem. Each call returns a fresh entity and keeps no state
 * between calls.
 */
package org.pelrirel.android.v6.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AttackDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, final JsonDeserializationContext context) {
        AttackEntity entity = new AttackEntity();
        AttackEntity.Bonuses bonuses;
        JsonElement elem;
        JsonObject elemObj;
        entity.holdingType = getInt(json, "holdingType");
        entity.hasPalace = getBoolean(json, "hasPalace");
        entity.willLooseFromNPC = getBoolean(json, "willLooseFromNPC");
        entity.generalGainExperience = getBoolean(json, "generalGainExperience");
        entity.isInBeginnerProtection = getBoolean(json, "isInBeginnerProtection");
        // Each armyOnField element must be a JSON object, since Gson's getAsJsonObject throws
        // IllegalStateException for an array, a primitive or JSON null; nothing here catches that.
        entity.armyOnField = parseNodeArray(json, "armyOnField", new BaseParser.NodeParser<AttackEntity.ArmyOnFieldItem>() {
            @Override
            public final AttackEntity.ArmyOnFieldItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                AttackEntity.ArmyOnFieldItem _armyOnFieldItem = new AttackEntity.ArmyOnFieldItem();
                _armyOnFieldItem.type = getString(obj, "type");
                _armyOnFieldItem.name = getString(obj, "name");
                _armyOnFieldItem.cargo = getInt(obj,  "cargo");
                _armyOnFieldItem.pillage = getDouble(obj, "pillage");
                _armyOnFieldItem.count = getInt(obj, "count");
                return _armyOnFieldItem;
            }
        });
        // The JSON key is totalArmyList while the field is totalArmy; its elements use the same
        // five keys as armyOnField, so both lists hold ArmyOnFieldItem and are filled the same
        // way.
        entity.totalArmy = parseNodeArray(json, "totalArmyList", new BaseParser.NodeParser<AttackEntity.ArmyOnFieldItem>() {
            @Override
            public final AttackEntity.ArmyOnFieldItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                AttackEntity.ArmyOnFieldItem _armyOnFieldItem = new AttackEntity.ArmyOnFieldItem();
                _armyOnFieldItem.type = getString(obj, "type");
                _armyOnFieldItem.name = getString(obj, "name");
                _armyOnFieldItem.cargo = getInt(obj,  "cargo");
                _armyOnFieldItem.pillage = getDouble(obj, "pillage");
                _armyOnFieldItem.count = getInt(obj, "count");
                return _armyOnFieldItem;
            }
        });
        JsonObject elementObj = getObject(json, "topGeneral");
        // When getObject returns null, topGeneral stays null and none of its fields are read, so
        // entity.topGeneral is null rather than an empty object.
        AttackEntity.TopGeneral topGeneral = elementObj == null ? null : new AttackEntity.TopGeneral();
        if (topGeneral != null) {
            topGeneral.id = getInt(elementObj, "id");
            topGeneral.imgPath = getString(elementObj, "img");
            topGeneral.isBaby = getBoolean(elementObj, "isBaby");
            topGeneral.level = getInt(elementObj, "level");
            topGeneral.isEmperor = getBoolean(elementObj, "isEmperor");
            topGeneral.isHeir = getBoolean(elementObj, "isHeir");
            topGeneral.pillageBonus = getInt(elementObj, "pillageBonus");
            topGeneral.cargoBonus = getInt(elementObj, "cargoBonus");
        }
        entity.topGeneral = topGeneral;
        entity.formations = parseNodeArray(json, "formations", new BaseParser.NodeParser<AttackEntity.FormationsItem>() {
            @Override
            public final AttackEntity.FormationsItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                AttackEntity.FormationsItem _formationsItem = new AttackEntity.FormationsItem();
                _formationsItem.id = getInt(obj, "id");
                _formationsItem.name = getString(obj, "name");
                return _formationsItem;
            }
        });
        elem = json.get("bonuses");
        bonuses = null;
        // The instanceof test covers a missing key and a non-object value alike: for "bonuses":
        // null Gson returns JsonNull, which is not a JsonObject, so bonuses stays null.
        if (elem != null && (elem instanceof JsonObject)) {
            elemObj = elem.getAsJsonObject();
            bonuses = new AttackEntity.Bonuses();
            bonuses.cargoBonus = getInt(elemObj, "cargoBonus");
            bonuses.pillageBonus = getInt(elemObj, "pillageBonus");
        }
        entity.bonuses = bonuses;
        entity.imperialItems = parseNodeArray(json, "ioItems", new BaseParser.NodeParser<ImperialItem>() {
            @Override
            public final ImperialItem parse(JsonElement node) {
                // Each element is passed to Gson's context, which picks the adapter it has for
                // ImperialItem.class, so a change to that type's JSON is handled there, not in
                // this method.
                return (ImperialItem) context.deserialize(node, ImperialItem.class);
            }
        });
        entity.availableDiamonds = getInt(json, "availableDiamonds");
        return entity;
    }
}
