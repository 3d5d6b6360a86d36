/*
 * Builds a DeploymentEntity from a response's data object. Scalar fields are copied by key, and
 * the formations and units arrays are mapped element by element through NodeParser callbacks.
 * Imperial items are handed to the Gson context. The equipedIoItems list of type numbers is read
 * only after ioItems, because it marks matching items as equipped. The filled entity goes back to
 * ResponseParser as a BaseEntity.
 */
package org.pelrirel.android.v6.parsers.commandcenter.deployment;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DeploymentParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
		DeploymentEntity entity = new DeploymentEntity();
		entity.noRightsErrorMessage = getString(data, "noRightsErrorMessage");
		entity.holdingType = getInt(data, "holdingType");
		entity.fortressLevel = getInt(data, "fortressLevel");
		entity.fortressHitPoints = getString(data, "fortressHitPoints");
		entity.towerCount = getInt(data, "towerCount");
		entity.moatLevel = getInt(data, "moatLevel");
		entity.curtainWallLevel = getInt(data, "curtainWallLevel");
		entity.garrisonUnitCount = getInt(data, "garrisonUnitCount");
		entity.garriosonLimit = getInt(data, "garriosonLimit");
		entity.fieldUnitCount = getInt(data, "fieldUnitCount");
		entity.totalUnitCount = getInt(data, "totalUnitCount");
		entity.totalUnitLimit = getInt(data, "totalUnitLimit");
		entity.formationId = getInt(data, "formationId");
		entity.hasRights = getBoolean(data, "hasRights");
		// Each element of formations becomes one FormationsItem with only id and name. The inner
		// data variable shadows the method parameter and holds that single element.
		entity.formations = parseNodeArray(data, "formations",
				new NodeParser<DeploymentEntity.FormationsItem>() {
					@Override
					public final DeploymentEntity.FormationsItem parse(JsonElement element) {
						JsonObject data = element.getAsJsonObject();

						DeploymentEntity.FormationsItem item = new DeploymentEntity.FormationsItem();
						item.id = getInt(data, "id");
						item.name = getString(data, "name");
						return item;
					}
				});
		// speed, pillageStrength and upkeep are read as doubles, and the other numeric unit fields
		// as ints.
		entity.units = parseNodeArray(data, "units", new NodeParser<DeploymentEntity.UnitsItem>() {
			@Override
			public final DeploymentEntity.UnitsItem parse(JsonElement element) {
				JsonObject data = element.getAsJsonObject();

				DeploymentEntity.UnitsItem item = new DeploymentEntity.UnitsItem();
				item.attack = getInt(data, "attack");
				item.hitPoints = getInt(data, "hitPoints");
				item.speed = getDouble(data, "speed");
				item.carryingCapacity = getInt(data, "carryingCapacity");
				item.pillageStrength = getDouble(data, "pillageStrength");
				item.upkeep = getDouble(data, "upkeep");
				item.type = getString(data, "type");
				item.name = getString(data, "name");
				item.fieldCount = getInt(data, "fieldCount");
				item.garrisonCount = getInt(data, "garrisonCount");
				item.description = getString(data, "description");
				return item;
			}
		});
		// Imperial Items
		ImperialItem[] imperialItems = parseNodeArray(data, "ioItems",
				new NodeParser<ImperialItem>() {
					@Override
					public ImperialItem parse(JsonElement element) {
						// Deserialization is delegated to the Gson context, so whatever adapter is
						// registered for ImperialItem decides how each element is read.
						return (ImperialItem) context.deserialize(element, ImperialItem.class);
					}
				});
		// Marking runs only when items were parsed, at least one exists and the equipedIoItems key
		// is present. Otherwise equipedItemsType is not assigned here.
		if (imperialItems != null && imperialItems.length > 0
				&& data.has("equipedIoItems")) {
			JsonArray equipedItems = data.getAsJsonArray("equipedIoItems");
			ArrayList<Integer> itemTypes = new ArrayList<>();
			for (JsonElement element : equipedItems) {
				// getAsInt throws if an element is not a number, which aborts the whole parse.
				int type = element.getAsInt();
				itemTypes.add(type);
			}
			entity.equipedItemsType = itemTypes;
			for (ImperialItem item : imperialItems) {
				// An item is marked when its type appears in the list. For equipedIoItems [3, 7],
				// an item of type 7 is marked and one of type 5 is not. The lookup scans the list
				// once per item.
				if (itemTypes.contains(item.getType())) {
					item.markEquipped();
				}
			}
		}
		entity.imperialItems = imperialItems;
		entity.availableDiamonds = getInt(data, "availableDiamonds");
		return entity;
	}
}
