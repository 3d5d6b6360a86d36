/*
 * Builds an ImperialRoadEntity from a response object. Scalar flags and counts are read with null
 * checks. The queue and items arrays are converted by ImperialRoadQueueItemFactory and
 * ImperialRoadItemsItemFactory, and an optional availableResources object becomes a nested
 * AvailableResources. Each value reaches the entity through a setter, and a scalar whose primitive
 * is null falls back to false, 0 or null.
 */
package commerce.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity.QueueItem;

public class ImperialRoadDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {

		// create and populate the entity that will be returned
		ImperialRoadEntity entity = new ImperialRoadEntity();
		JsonPrimitive primitive;

		// fill the entity
		primitive = JsonUtils.getPrimitive(json, "isUnderAttack");
		boolean isUnderAttack = primitive != null ? primitive.getAsBoolean()
				: false;
		entity.setUnderAttack(isUnderAttack);

		primitive = JsonUtils.getPrimitive(json, "canCutShort");
		boolean canCutShort = primitive != null ? primitive.getAsBoolean()
				: false;
		entity.setCanCutShort(canCutShort);

		// cutShortFrom is stored as the raw string; nothing here parses it.
		primitive = JsonUtils.getPrimitive(json, "cutShortFrom");
		String cutShortFrom = primitive != null ? primitive.getAsString()
				: null;
		entity.setCutShortFrom(cutShortFrom);
		
		primitive = JsonUtils.getPrimitive(json, "isProvinceLocked");
		boolean isProvinceLocked = primitive != null ? primitive.getAsBoolean()
				: false;
		entity.setProvinceLocked(isProvinceLocked);

		primitive = JsonUtils.getPrimitive(json, "availableDiamonds");
		int availableDiamonds = primitive != null ? primitive.getAsInt() : 0;
		entity.setAvailableDiamonds(availableDiamonds);

		// queue items
		QueueItem[] queue = (QueueItem[]) JsonUtils.getArray(json, "queue", 
				new ImperialRoadQueueItemFactory());
		entity.setQueue(queue);
		
		// items
		ItemsItem[] items = (ItemsItem[]) JsonUtils.getArray(json, "items", 
				new ImperialRoadItemsItemFactory());
		entity.setItems(items);
		
		// JsonObject.get returns null for an absent key, which leaves the resources null; a
		// present JSON null or any non-object value makes getAsJsonObject throw and aborts the
		// whole entity.
		JsonElement availableResourcesElement = json.get("availableResources");
		JsonObject availableResourcesJson = availableResourcesElement != null ? availableResourcesElement.getAsJsonObject() : null;
		AvailableResources availableResources = null;
		if (availableResourcesJson != null) {
			availableResources = new AvailableResources();
			
			// The four resources are read with JsonUtils.getLong directly, not with the
			// null-checked primitive pattern, and are kept as longs.
			long wood = JsonUtils.getLong(availableResourcesJson, "wood");
			availableResources.setWood(wood);
			
			long iron = JsonUtils.getLong(availableResourcesJson, "iron");
			availableResources.setIron(iron);
			
			long stone = JsonUtils.getLong(availableResourcesJson, "stone");
			availableResources.setStone(stone);
			
			long gold = JsonUtils.getLong(availableResourcesJson, "gold");
			availableResources.setGold(gold);
		}
		// This runs in both cases, so consumers of the entity must handle a null
		// AvailableResources.
		entity.setAvailableResources(availableResources);
		
		primitive = JsonUtils.getPrimitive(json, "hasRoad");
		boolean hasRoad = primitive != null ? primitive.getAsBoolean()
				: false;
		entity.setHasRoad(hasRoad);

		primitive = JsonUtils.getPrimitive(json, "name");
		String name = primitive != null ? primitive.getAsString()
				: null;
		entity.setName(name);

		return entity;
	}
}
