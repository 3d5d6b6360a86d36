/*
 * Converts one entry of the caskets response's chests array into a
 * ResourceCasketsEntity.ChestsItem. Scalar fields come straight from the object, and the optional
 * nested resources object becomes a Resources holder with wood, stone, iron and gold.
 * ResourceCasketsDeserializer creates this factory, and JsonHelper.getArray calls deserialize once
 * per element.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;

import app.gson.JsonHelper;

public final class ChestsItemDeserializer implements JsonHelper.ArrayItemFactory {
	// Deserializer that created this factory
	public final ResourceCasketsDeserializer parent;

	public ChestsItemDeserializer(ResourceCasketsDeserializer parent) {
		this.parent = parent;
	}
	
	@Override
	public Serializable deserialize(JsonElement element) {
		JsonObject jsonChestsItem = element.getAsJsonObject();
		ResourceCasketsEntity.ChestsItem chestsItem = new ResourceCasketsEntity.ChestsItem();
		chestsItem.setImageUrl(JsonHelper.getString(jsonChestsItem, "imageUrl"));
		chestsItem.setId(JsonHelper.getInt(jsonChestsItem, "id"));
		chestsItem.setHours(JsonHelper.getInt(jsonChestsItem, "hours"));
		chestsItem.setCount(JsonHelper.getInt(jsonChestsItem, "count"));
		// The JSON key is isOpened while the setter is setOpened, so renaming either side needs
		// the other kept in step.
		chestsItem.setOpened(JsonHelper.getBoolean(jsonChestsItem, "isOpened"));
		
		// Stays null when JsonHelper.getJsonObject finds no nested resources object, so the chest
		// carries a null Resources rather than one filled with zeros.
		ResourceCasketsEntity.ChestsItem.Resources resources = null;
    	JsonObject jsonResources = JsonHelper.getJsonObject(jsonChestsItem, "resources");
    	if(jsonResources != null) {
    		resources = new ResourceCasketsEntity.ChestsItem.Resources();
    		resources.setWood(JsonHelper.getInt(jsonResources, "wood"));
    		resources.setStone(JsonHelper.getInt(jsonResources, "stone"));
    		resources.setIron(JsonHelper.getInt(jsonResources, "iron"));
    		resources.setGold(JsonHelper.getInt(jsonResources, "gold"));
    	}
    	chestsItem.setResources(resources);
		return chestsItem;
	}
	
}
