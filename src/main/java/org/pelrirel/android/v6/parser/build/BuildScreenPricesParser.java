/*
 * Turns the prices JSON into a BuildScreenPricesEntity whose levelsInfo list holds one entry per
 * level. Each entry has an optional cost object of four resource amounts and a list of name/value
 * effects. Fields are assigned directly rather than through setters, and the nested effects array
 * is parsed inside the per-level parser with the same parseNodeArray helper.
 */
package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BuildScreenPricesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BuildScreenPricesEntity data = new BuildScreenPricesEntity();
        data.levelsInfo = parseNodeArray(jsonObject, "levelsInfo", new BaseParser.NodeParser<BuildScreenPricesEntity.LevelsInfoItem>() {

            @Override
            public final BuildScreenPricesEntity.LevelsInfoItem parse(JsonElement element) {
                JsonObject jsonObject = element.getAsJsonObject();
                BuildScreenPricesEntity.LevelsInfoItem item = new BuildScreenPricesEntity.LevelsInfoItem();
                item.level = getInt(jsonObject, "level");
                JsonObject costObject = getObject(jsonObject, "cost");
                // Left null when getObject returns no cost object, so callers must allow a level
                // without a cost.
                BuildScreenPricesEntity.LevelsInfoItem.Cost cost = null;
                if (costObject != null) {
                    cost = new BuildScreenPricesEntity.LevelsInfoItem.Cost();
                    cost.wood = getLong(costObject, "wood");
                    cost.iron = getLong(costObject, "iron");
                    cost.stone = getLong(costObject, "stone");
                    cost.gold = getLong(costObject, "gold");
                }
                item.cost = cost;
                // Effect name and value are both read as strings, so numeric effect values stay as
                // text.
                item.effects = parseNodeArray(jsonObject, "effects", new BaseParser.NodeParser<BuildScreenPricesEntity.LevelsInfoItem.Effect>() {

                    @Override
                    public final BuildScreenPricesEntity.LevelsInfoItem.Effect parse(JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        // This item is the effect, and within this method it shadows the level
                        // item of the enclosing parser.
                        BuildScreenPricesEntity.LevelsInfoItem.Effect item = new BuildScreenPricesEntity.LevelsInfoItem.Effect();
                        item.name = getString(jsonObject, "name");
                        item.value = getString(jsonObject, "value");
                        return item;
                    }
                });
                return item;
            }
        });
        return data;
    }
}
