/*
 * Builds an AttackStep2Entity from a JsonObject. It reads the top-level name, points, honor and
 * marriage flag, then a holdings list mapped item by item through parseNodeArray, then an optional
 * attackInfo object. The entity is marked as filled just before it is returned.
 */
package org.pelrirel.android.v6.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AttackStep2Deserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        AttackStep2Entity entity = new AttackStep2Entity();
        entity.name = getString(json, "name");
        entity.points = getInt(json, "points");
        entity.honor = getInt(json, "honor");
        entity.hasDynastyMarriage = getBoolean(json, "hasDynastyMarriage");
        // Holding elements must be JSON objects; each yields one HoldingsItem with its id, typeId
        // and name.
        entity.holdings = parseNodeArray(json, "holdings", new BaseParser.NodeParser<AttackStep2Entity.HoldingsItem>() {
            @Override
            public final AttackStep2Entity.HoldingsItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                AttackStep2Entity.HoldingsItem _holdingsItem = new AttackStep2Entity.HoldingsItem();
                _holdingsItem.id = getInt(obj, "id");
                _holdingsItem.typeId = getInt(obj, "typeId");
                _holdingsItem.name = getString(obj, "name");
                return _holdingsItem;
            }
        });
        JsonObject elementObj = getObject(json, "attackInfo");
        // When getObject yields null the block below is skipped and entity.attackInfo stays null,
        // so readers must check it before using distance or travelTime. pointsRange is the only
        // value here read as a double.
        AttackStep2Entity.AttackInfo attackInfo = elementObj == null ? null : new AttackStep2Entity.AttackInfo();
        if (attackInfo != null) {
            attackInfo.distance = getInt(elementObj, "distance");
            attackInfo.travelTime = getInt(elementObj, "travelTime");
            attackInfo.pointsRange = getDouble(elementObj, "pointsRange");
            attackInfo.pillageHonor = getInt(elementObj, "pillageHonor");
            attackInfo.armyMorale = getInt(elementObj, "armyMorale");
            attackInfo.inWar = getBoolean(elementObj, "inWar");
            attackInfo.attack = getInt(elementObj, "attack");
            attackInfo.isInBeginnerProtection = getBoolean(elementObj, "isInBeginnerProtection");
        }
        entity.attackInfo = attackInfo;
        // Set last, after every field is assigned, so any entity this method returns carries the
        // flag as true.
        entity.isEntitySet = true;
        return entity;
    }
}
