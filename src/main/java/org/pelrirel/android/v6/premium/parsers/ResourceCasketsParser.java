/*
 * Reads the resource chest screen into a ResourceCasketsEntity: the diamond balance, a list of
 * chests built element by element through parseNodeArray, and an optional gameOfLuck result. Each
 * chest holds its image, id, hours, count, opened flag and an optional wood, stone, iron and gold
 * bundle. All fields are assigned directly rather than through setters.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ResourceCasketsParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        ResourceCasketsEntity entity = new ResourceCasketsEntity();
        entity.availableDiamonds = getInt(rootObj, "availableDiamonds");
        // The callback runs once per element of "chests". Each element must be a JSON object,
        // because getAsJsonObject throws IllegalStateException for anything else.
        entity.chests = parseNodeArray(rootObj, "chests", new BaseParser.NodeParser<ResourceCasketsEntity.ChestsItem>() {
            @Override
            public ResourceCasketsEntity.ChestsItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                ResourceCasketsEntity.ChestsItem item = new ResourceCasketsEntity.ChestsItem();
                item.imageUrl = getString(obj, "imageUrl");
                item.id = getInt(obj, "id");
                item.hours = getInt(obj, "hours");
                item.count = getInt(obj, "count");
                item.isOpened = getBoolean(obj, "isOpened");
                JsonObject resources = getObject(obj, "resources");
                // A chest without a "resources" object keeps resources null, so code that shows
                // chest contents has to check for it.
                item.resources = resources == null ? null : new ResourceCasketsEntity.ChestsItem.Resources();
                if (item.resources != null) {
                    item.resources.wood = getInt(resources, "wood");
                    item.resources.stone = getInt(resources, "stone");
                    item.resources.iron = getInt(resources, "iron");
                    item.resources.gold = getInt(resources, "gold");
                }
                return item;
            }
        });

        JsonObject gameOfLuck = getObject(rootObj, "gameOfLuck");
        // gameOfLuck stays null when the response omits that object; its winner flag, gold amount,
        // count and description are read only when it is present.
        entity.gameOfLuck = gameOfLuck == null ? null : new ResourceCasketsEntity.GameOfLuck();
        if (entity.gameOfLuck != null) {
            entity.gameOfLuck.isWinner = getBoolean(gameOfLuck, "isWinner");
            entity.gameOfLuck.gold = getInt(gameOfLuck, "gold");
            entity.gameOfLuck.count = getInt(gameOfLuck, "count");
            entity.gameOfLuck.description = getString(gameOfLuck, "description");
        }
        return entity;
    }
}
