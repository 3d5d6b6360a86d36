/*
 * Turns a dormelix tribute response into a DormelixTributeEntity. parseData first copies the
 * scalar identity and income values, then builds the garrison and field army arrays, then the
 * coordinates. Both arrays come from parseNodeArray, which is given an anonymous NodeParser whose
 * parse method maps one JSON element to an ArmyItem. The two item parsers read the same four keys,
 * so a change to the ArmyItem layout must be made in both.
 */
package org.pelrirel.android.v6.f.dormelix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds the tribute view of one dormelix: its identity, fortress level, the incomes and two army
 * lists.
 */
public final class DormelixTributeParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext gson) {
        DormelixTributeEntity entity = new DormelixTributeEntity();
        entity.dormelixId = getInt(jsonObject, "dormelixId");
        entity.dormelixName = getString(jsonObject, "dormelixName");
        entity.fortressLevel = getInt(jsonObject, "fortressLevel");
        entity.tradeIncome = getInt(jsonObject, "tradeIncome");
        entity.tributeIncome = getInt(jsonObject, "tributeIncome");
        entity.tributeIncomeAll = getInt(jsonObject, "tributeIncomeAll");

        // Each element passed to parse is read as an object; Gson's getAsJsonObject throws
        // IllegalStateException if an element is, say, a number or a string.
        DormelixTributeEntity.ArmyItem[] garrisonArmy = parseNodeArray(jsonObject, "garrisonArmy",
                new BaseParser.NodeParser<DormelixTributeEntity.ArmyItem>() {
                    @Override
                    public DormelixTributeEntity.ArmyItem parse(JsonElement element) {
                        JsonObject jsonItemObject = element.getAsJsonObject();
                        DormelixTributeEntity.ArmyItem item = new DormelixTributeEntity.ArmyItem();
                        item.type = getString(jsonItemObject, "type");
                        item.count = getInt(jsonItemObject, "count");
                        item.name = getString(jsonItemObject, "name");
                        item.description = getString(jsonItemObject, "description");
                        return item;
                    }
                });
        entity.garrisonArmy = garrisonArmy;

        // Same item mapping as the garrison list, applied to the "fieldArmy" key instead.
        DormelixTributeEntity.ArmyItem[] fieldArmy = parseNodeArray(jsonObject, "fieldArmy",
                new BaseParser.NodeParser<DormelixTributeEntity.ArmyItem>() {
                    @Override
                    public DormelixTributeEntity.ArmyItem parse(JsonElement element) {
                        JsonObject jsonItemObject = element.getAsJsonObject();
                        DormelixTributeEntity.ArmyItem item = new DormelixTributeEntity.ArmyItem();
                        item.type = getString(jsonItemObject, "type");
                        item.count = getInt(jsonItemObject, "count");
                        item.name = getString(jsonItemObject, "name");
                        item.description = getString(jsonItemObject, "description");
                        return item;
                    }
                });
        entity.fieldArmy = fieldArmy;

        // Unlike the other dormelix parsers, x and y are written directly to the fields rather
        // than through setters.
        entity.y = getInt(jsonObject, "y");
        entity.x = getInt(jsonObject, "x");
        return entity;
    }
}
