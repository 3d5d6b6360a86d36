/*
 * Builds a ResourceCasketsEntity from the caskets response: the available diamonds, the chests
 * array decoded element by element through ChestsItemDeserializer, and an optional gameOfLuck
 * block copied into a GameOfLuck holder.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class ResourceCasketsDeserializer extends EntityDeserializer {

	@Override
	public BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		ResourceCasketsEntity entity = new ResourceCasketsEntity();
		entity.setAvailableDiamonds(JsonHelper.getInt(json, "availableDiamonds"));
	    // The cast requires JsonHelper.getArray to return an array whose runtime component type is
	    // ChestsItem.
	    entity.setChests((ResourceCasketsEntity.ChestsItem[]) JsonHelper.getArray(json, "chests", new ChestsItemDeserializer(this)));
	    
	    // Stays null when no gameOfLuck object is found, so consumers must check it before reading
	    // winner, gold, count or description.
	    ResourceCasketsEntity.GameOfLuck gameOfLuck =  null;
	    JsonObject jsonGameOfLuck = JsonHelper.getJsonObject(json, "gameOfLuck");
	    if(jsonGameOfLuck != null) {
	    	gameOfLuck = new ResourceCasketsEntity.GameOfLuck();
	    	gameOfLuck.setWinner(JsonHelper.getBoolean(jsonGameOfLuck, "isWinner"));
	    	gameOfLuck.setGold(JsonHelper.getInt(jsonGameOfLuck, "gold"));
	    	gameOfLuck.setCount(JsonHelper.getInt(jsonGameOfLuck, "count"));
	    	gameOfLuck.setDescription(JsonHelper.getString(jsonGameOfLuck, "description"));
	    }
	    entity.setGameOfLuck(gameOfLuck);
		return entity;
	}
	
}
