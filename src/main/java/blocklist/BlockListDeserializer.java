/*
 * Builds a BlockListEntity from a JSON object by reading its "players" and "playersChat" arrays.
 * Each array element goes through its own converter, and both converters call parsePlayer, so the
 * two lists share one item format. The entity receives whatever arrays JsonUtils.getArray returns
 * for the two keys.
 */
package blocklist;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

public class BlockListDeserializer extends EntityParser {

	/**
	 * Each field is read with JsonUtils.getPrimitive. When that gives null, the id becomes 0 and
	 * the name becomes null, so an object lacking both yields an item with id 0 and no name.
	 */
	public static BlockListEntity.PlayersItem parsePlayer(BlockListDeserializer owner, JsonObject playerJo) {
		BlockListEntity.PlayersItem item = new BlockListEntity.PlayersItem();
		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(playerJo, "playerId");
		item.setPlayerId(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(playerJo, "playerName");
		item.setPlayerName(primitive != null ? primitive.getAsString() : null);
		return item;
	}
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
																			 JsonDeserializationContext context) {

		BlockListEntity blockListEntity = new BlockListEntity();
		// Both arrays are parsed independently with separate converter instances that share this
		// deserializer as their owner.
		BlockListEntity.PlayersItem [] playersItems = (BlockListEntity.PlayersItem[]) JsonUtils.getArray(jsonObject,
				"players",  new PlayersDeserializer(this));
		blockListEntity.setPlayers(playersItems);
		BlockListEntity.PlayersItem [] playersChatItems = (BlockListEntity.PlayersItem[]) JsonUtils.getArray(jsonObject,
				"playersChat",  new PlayersChatDeserializer(this));
		blockListEntity.setPlayersChat(playersChatItems);
		return blockListEntity;
	}
}
