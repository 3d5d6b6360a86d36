/*
 * Converts one levelsInfo element into a LevelsInfoItem. It reads the level number, an optional
 * cost object with four resource amounts, and an effects array converted by EffectDeserializer.
 */
package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;

class LevelsInfoItemDeserializer implements JsonUtils.ElementConverter {
    public final BuildScreenPricesParser parent;

    public LevelsInfoItemDeserializer(BuildScreenPricesParser buildScreenPricesParser) {
        this.parent = buildScreenPricesParser;
    }

    @Override 
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        BuildScreenPricesEntity.LevelsInfoItem levelsInfoItem = new BuildScreenPricesEntity.LevelsInfoItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(asJsonObject, "level");
        levelsInfoItem.level = primitive != null ? primitive.getAsInt() : 0;
        // A missing cost key leaves cost null rather than creating an all-zero Cost, so readers
        // must check for null. A present cost must be a JSON object.
        JsonElement costElement = asJsonObject.get("cost");
        BuildScreenPricesEntity.LevelsInfoItem.Cost cost = null;
        JsonObject costObject = costElement != null ? costElement.getAsJsonObject() : null;
        if (costObject != null) {
            cost = new BuildScreenPricesEntity.LevelsInfoItem.Cost();
            cost.wood = JsonUtils.getLong(costObject, "wood");
            cost.iron = JsonUtils.getLong(costObject, "iron");
            cost.stone = JsonUtils.getLong(costObject, "stone");
            cost.gold = JsonUtils.getLong(costObject, "gold");
        }
        levelsInfoItem.cost = cost;
        // Effects go through JsonUtils.getArray with a fresh EffectDeserializer for each level
        // element.
        levelsInfoItem.effects = (BuildScreenPricesEntity.LevelsInfoItem.Effect[]) JsonUtils.getArray(asJsonObject, "effects", new EffectDeserializer());
        return levelsInfoItem;
    }
}
