/*
 * Builds a TutorialFirstOfferEntity and reads the shared offer fields the same way as the
 * special-offer parser, with the items array converted through ImperialItemListDeserializer. In
 * place of bonus and promo fields, it reads an optional resources object and copies its four
 * counts onto the entity. When the items or resources key is missing, the related setters are
 * never called. When a scalar key is missing, its field falls back to null or 0.
 */
package api.parsers.offers;

import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;

public class TutorialFirstOfferDeserializer extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		TutorialFirstOfferEntity entity = new TutorialFirstOfferEntity();

		JsonPrimitive jPrimitive = JsonUtils.getPrimitive(json, "packageId");
		String packageId = jPrimitive != null ? jPrimitive.getAsString() : null;
		Map<String, JsonElement> json2 = json.asMap();
		entity.setPackageId(packageId);

		jPrimitive = JsonUtils.getPrimitive(json, "diamonds");
		int diamonds = jPrimitive != null ? jPrimitive.getAsInt() : 0;
		entity.setDiamonds(diamonds);

		jPrimitive = JsonUtils.getPrimitive(json, "intentionId");
		String intentionId = jPrimitive != null ? jPrimitive.getAsString()
				: null;
		entity.setIntentionId(intentionId);

		jPrimitive = JsonUtils.getPrimitive(json, "intention");
		String intention = jPrimitive != null ? jPrimitive.getAsString() : null;
		entity.setIntention(intention);

		boolean contains = json2.containsKey("items");
		if (contains) {
			ArrayList<ImperialItem> complexEntity = new ArrayList<>();
			JsonUtils.fillCollection(json, "items", new ImperialItemListDeserializer(
					context), complexEntity);
			entity.setItems(complexEntity);
		}

		jPrimitive = JsonUtils.getPrimitive(json, "title");
		String title = jPrimitive != null ? jPrimitive.getAsString() : null;
		entity.setTitle(title);

		jPrimitive = JsonUtils.getPrimitive(json, "description");
		String description = jPrimitive != null ? jPrimitive.getAsString()
				: null;
		entity.setDescription(description);

		jPrimitive = JsonUtils.getPrimitive(json, "image");
		String image = jPrimitive != null ? jPrimitive.getAsString() : null;
		entity.setImage(image);

		jPrimitive = JsonUtils.getPrimitive(json, "expirationTime");
		int expirationTime = jPrimitive != null ? jPrimitive.getAsInt() : 0;
		entity.setExpirationTime(expirationTime);

		boolean contains2 = json2.containsKey("resources");
		if (contains2) {
			// The resources value must be a JSON object, because Gson's getAsJsonObject casts it,
			// so a JSON null or an array here makes the parse throw.
			JsonObject jResources = json.getAsJsonObject("resources");
			// Wood is read through JsonUtils.getInt rather than the null-check pattern used for
			// iron, stone and gold, so its value for a missing key is whatever getInt returns.
			int wood = JsonUtils.getInt(jResources, "wood");
			entity.setWood(wood);

			jPrimitive = JsonUtils.getPrimitive(jResources, "iron");
			// For example, {"iron": 40} sets 40, and an absent iron key sets 0.
			int iron = jPrimitive != null ? jPrimitive.getAsInt() : 0;
			entity.setIron(iron);

			jPrimitive = JsonUtils.getPrimitive(jResources, "stone");
			int stone = jPrimitive != null ? jPrimitive.getAsInt() : 0;
			entity.setStone(stone);

			jPrimitive = JsonUtils.getPrimitive(jResources, "gold");
			int gold = jPrimitive != null ? jPrimitive.getAsInt() : 0;
			entity.setGold(gold);
		}
		return entity;
	}
}
