package app.build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;

/**
 * Converts one level entry. cost is null when its object is absent, and each effect goes through
 * EffectDeserializer.
 */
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
        levelsInfoItem.setLevel(primitive != null ? primitive.getAsInt() : 0);
        JsonElement costElement = asJsonObject.get("cost");
        BuildScreenPricesEntity.LevelsInfoItem.Cost cost = null;
        JsonObject costObject = costElement != null ? costElement.getAsJsonObject() : null;
        if (costObject != null) {
            cost = new BuildScreenPricesEntity.LevelsInfoItem.Cost();
            cost.setWood(JsonUtils.getLong(costObject, "wood"));
            cost.setIron(JsonUtils.getLong(costObject, "iron"));
            cost.setStone(JsonUtils.getLong(costObject, "stone"));
            cost.setGold(JsonUtils.getLong(costObject, "gold"));
        }
        levelsInfoItem.setCost(cost);
        levelsInfoItem.setEffects((BuildScreenPricesEntity.LevelsInfoItem.Effect[]) JsonUtils.getArray(asJsonObject, "effects", new EffectDeserializer()));
        return levelsInfoItem;
    }
}
