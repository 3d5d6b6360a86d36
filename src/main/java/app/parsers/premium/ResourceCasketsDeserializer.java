/*
 * Builds a ResourceCasketsEntity from a caskets JSON object: the diamond balance, an array of
 * chests and an optional game-of-luck result. The chests array goes to JsonUtils.getArray together
 * with a ChestsItemDeserializer, which converts each array entry into a ChestsItem. The gameOfLuck
 * object, when present, fills a GameOfLuck holder; when absent the entity gets null.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ResourceCasketsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        ResourceCasketsEntity entity = new ResourceCasketsEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "availableDiamonds");
        entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);

        // A fresh converter is created on each call. The cast throws ClassCastException unless
        // getArray returns an array whose runtime type is ChestsItem[].
        ResourceCasketsEntity.ChestsItem[] chests = (ResourceCasketsEntity.ChestsItem[]) JsonUtils.getArray(entityObject, "chests", new ChestsItemDeserializer());
        entity.setChests(chests);

        JsonElement gameOfLuckElement = entityObject.get("gameOfLuck");
        JsonObject gameOfLuckObject = gameOfLuckElement != null ? gameOfLuckElement.getAsJsonObject() : null;
        ResourceCasketsEntity.GameOfLuck gameOfLuck = null;
        // A missing gameOfLuck leaves null, while a present object with no isWinner reads as not a
        // winner.
        if (gameOfLuckObject != null) {
            gameOfLuck = new ResourceCasketsEntity.GameOfLuck();
            primitive = JsonUtils.getPrimitive(gameOfLuckObject, "isWinner");
            gameOfLuck.setWinner(primitive != null && primitive.getAsBoolean());
            primitive = JsonUtils.getPrimitive(gameOfLuckObject, "gold");
            gameOfLuck.setGold(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gameOfLuckObject, "count");
            gameOfLuck.setCount(primitive != null ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gameOfLuckObject, "description");
            gameOfLuck.setDescription(primitive != null ? primitive.getAsString() : null);
        }
        entity.setGameOfLuck(gameOfLuck);

        return entity;
    }
}
