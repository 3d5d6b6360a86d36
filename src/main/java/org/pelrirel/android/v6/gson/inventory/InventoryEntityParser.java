/*
 * Turns a JSON object holding a "chests" array into an InventoryEntity, with one Chest for each
 * array element. deserializeEntity hands each element to an anonymous NodeParser, which casts it
 * to a JsonObject and delegates to parseChest. parseChest reads the scalar chest members with the
 * inherited parseInt, parseString and parseBoolean helpers, and builds the nested resources holder
 * through parseResources. The methods share no state besides the static key constants, so the
 * order of reads within a chest does not matter.
 */
package org.pelrirel.android.v6.gson.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryEntity;

/**
 * <p>
 * Gson deserializer for {@link InventoryEntity}.
 * </p>
 * <p>
 * See {@link InventoryEntity} for the source of json schema.
 * </p>
 * 
 * @see InventoryEntity
 */
public class InventoryEntityParser extends
		AbstractEntityParser<InventoryEntity> {

	// Fields
	private static final String INVENTORY_CHESTS = "chests";
	/**
	 * Chest keys are exact, case-sensitive member names looked up on each chest object, while the
	 * resource keys below are looked up only on the chest's nested "resources" object.
	 */
	private static final String CHEST_ID = "id";
	private static final String CHEST_COUNT = "count";
	private static final String CHEST_CATEGORYID = "categoryId";
	private static final String CHEST_TYPE = "type";
	private static final String CHEST_DESCRIPTION = "description";
	private static final String CHEST_RESOURCES = "resources";
	private static final String CHEST_POPULATION = "population";
	private static final String CHEST_MAXHAPPINESS = "maxHappiness";
	private static final String CHEST_CANOPEN = "canOpen";
	private static final String RESOURCE_GOLD = "gold";
	private static final String RESOURCE_WOOD = "wood";
	private static final String RESOURCE_IRON = "iron";
	private static final String RESOURCE_STONE = "stone";

	// Methods

	@Override
	protected InventoryEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {

		InventoryEntity valueObject = new InventoryEntity();
		// parseArray is given a callback rather than a class, so this callback decides what each
		// element becomes; its result is stored on the entity as returned.
		InventoryEntity.Chest[] chests = parseArray(json, INVENTORY_CHESTS,
				new BaseParser.NodeParser<InventoryEntity.Chest>() {
					@Override
					public InventoryEntity.Chest parseNode(JsonElement element) {
						// getAsJsonObject throws IllegalStateException when an element is not a
						// JSON object, so a chest array holding a bare number or string fails the
						// whole entity instead of skipping that element.
						final JsonObject json = element.getAsJsonObject();
						return parseChest(json);
					}
				});
		valueObject.setChests(chests);
		return valueObject;
	}

	/**
	 * Parser methods for each data holder embedded in the entity.
	 */

	private InventoryEntity.Chest parseChest(JsonObject json) {
		InventoryEntity.Chest valueObject = new InventoryEntity.Chest();
		int intId = parseInt(json, CHEST_ID);
		valueObject.setId(intId);
		int intCount = parseInt(json, CHEST_COUNT);
		valueObject.setCount(intCount);
		int intCategoryId = parseInt(json, CHEST_CATEGORYID);
		valueObject.categoryId = intCategoryId;
		int intType = parseInt(json, CHEST_TYPE);
		valueObject.setType(intType);
		String stringDescription = parseString(json, CHEST_DESCRIPTION);
		valueObject.setDescription(stringDescription);
		// Resources sit in a nested object, and parseResources returns null when it is absent, so
		// such a chest is still built but carries null resources.
		InventoryEntity.Resource valueObjectResources = parseResources(json,
				CHEST_RESOURCES);
		valueObject.setResources(valueObjectResources);
		int intPopulation = parseInt(json, CHEST_POPULATION);
		valueObject.setPopulation(intPopulation);
		boolean booleanMaxHappiness = parseBoolean(json, CHEST_MAXHAPPINESS);
		valueObject.setMaxHappiness(booleanMaxHappiness);
		boolean booleanCanOpen = parseBoolean(json, CHEST_CANOPEN);
		valueObject.setCanOpen(booleanCanOpen);
		return valueObject;
	}

	private InventoryEntity.Resource parseResources(JsonObject parent,
			String fieldName) {
		// A null from getJsonObject means the parent has no usable object under fieldName; the
		// method then returns null rather than a Resource with zeroed amounts.
		final JsonObject json = getJsonObject(parent, fieldName);
		if (json == null) {
			return null;
		}

		InventoryEntity.Resource valueObjectResources = new InventoryEntity.Resource();
		int intGold = parseInt(json, RESOURCE_GOLD);
		valueObjectResources.setGold(intGold);
		int intWood = parseInt(json, RESOURCE_WOOD);
		valueObjectResources.setWood(intWood);
		int intIron = parseInt(json, RESOURCE_IRON);
		valueObjectResources.setIron(intIron);
		int intStone = parseInt(json, RESOURCE_STONE);
		valueObjectResources.setStone(intStone);
		return valueObjectResources;
	}

}
