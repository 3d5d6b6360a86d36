/*
 * Turns one element of the players array into a BlockListEntity.PlayersItem, passing playerId read
 * as an int to b and playerName read as a string to c. BlockListParser creates one of these for
 * each parse.
 */
package app.blocklist2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

import app.gson.JsonHelper;

public final class BlockListPlayerParser implements JsonHelper.ArrayItemFactory {
    public final BlockListParser parser;

    public BlockListPlayerParser(BlockListParser parser) {
        this.parser = parser;
    }

    @Override
    public Serializable deserialize(JsonElement element) {
        // Gson's getAsJsonObject throws IllegalStateException when the array element is not a JSON
        // object.
        JsonObject jsonObject = element.getAsJsonObject();
        BlockListEntity.PlayersItem playersItem = new BlockListEntity.PlayersItem();
        playersItem.b(JsonHelper.getInt(jsonObject, "playerId"));
        playersItem.c(JsonHelper.getString(jsonObject, "playerName"));
        return playersItem;
    }
}
