/*
 * Builds a BlockListEntity from a JSON object that holds two player arrays. JsonHelper.getArray
 * hands each element of players and of playersChat to its own item factory, and the two resulting
 * arrays are stored with a0 and c0.
 */
package app.blocklist2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class BlockListParser extends EntityDeserializer {
    @Override
    public BaseEntity deserialize(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        BlockListEntity blockListEntity = new BlockListEntity();
        {
            BlockListEntity.PlayersItem[] blockArray = JsonHelper.getArray(jsonObject, "players", new BlockListPlayerParser(this));
            blockListEntity.a0(blockArray);
        }
        {
            // Both item factories read the same playerId and playerName keys, so the two lists
            // differ only in which JSON array they come from.
            BlockListEntity.PlayersItem[] chatArray = JsonHelper.getArray(jsonObject, "playersChat", new BlockListChatPlayerParser(this));
            blockListEntity.c0(chatArray);
        }
        return blockListEntity;
    }
}
