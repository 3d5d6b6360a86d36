/*
 * Builds a SpecialOfferEntity from one offer JSON object by reading each known key and calling the
 * matching setter. When JsonUtils.getPrimitive yields nothing, text fields fall back to null and
 * numbers fall back to 0. The items array is converted element by element through
 * ImperialItemDeserializer2, which hands each element back to the Gson context. The items list,
 * bonusPercent, originalPackageId and promoTitle are set only when their key exists. Otherwise the
 * entity keeps whatever its constructor left.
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
import org.pelrirel.android.v6.mvc.entity.specialOffers.SpecialOfferEntity;

public class SpecialOfferDeserializer extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		SpecialOfferEntity entity = new SpecialOfferEntity();

		JsonPrimitive jPrimitive = JsonUtils.getPrimitive(json, "packageId");
		String packageId = jPrimitive != null ? jPrimitive.getAsString() : null;
		// Gson's asMap view is used only for the containsKey checks below, and a key whose value
		// is JSON null still counts as present there.
		Map<String, JsonElement> json2 = json.asMap();
		entity.setPackageId(packageId);

		jPrimitive = JsonUtils.getPrimitive(json, "diamonds");
		// getAsInt parses string primitives too, so "250" yields 250, while a non-numeric string
		// throws NumberFormatException out of the whole parse.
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
		// A fresh list is filled and then attached, so JSON without items leaves setItems uncalled
		// rather than storing an empty list.
		if (contains) {
			ArrayList<ImperialItem> complexEntity = new ArrayList<>();
			JsonUtils.fillCollection(json, "items", new ImperialItemDeserializer2(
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

		boolean contains2 = json2.containsKey("bonusPercent");
		// Unlike expirationTime, bonusPercent is written only when its key is present. For
		// example, {"bonusPercent": 15} sets 15, and a missing key skips the setter entirely.
		if (contains2) {
			jPrimitive = JsonUtils.getPrimitive(json, "bonusPercent");
			int bonusPercent = jPrimitive != null ? jPrimitive.getAsInt() : 0;
			entity.setBonusPercent(bonusPercent);
		}

		boolean contains3 = json2.containsKey("originalPackageId");
		if (contains3) {
			jPrimitive = JsonUtils.getPrimitive(json, "originalPackageId");
			String originalPackageId = jPrimitive != null ? jPrimitive
					.getAsString() : null;
			entity.setOriginalPackageId(originalPackageId);
		}

		boolean contains4 = json2.containsKey("promoTitle");
		if (contains4) {
			jPrimitive = JsonUtils.getPrimitive(json, "promoTitle");
			String promoTitle = jPrimitive != null ? jPrimitive.getAsString()
					: null;
			entity.setPromoTitle(promoTitle);
		}
		return entity;
	}
}
