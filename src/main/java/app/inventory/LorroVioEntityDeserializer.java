/*
 * Builds a LorroVioEntity from a JSON object field by field. packageId, intentionId and intention
 * become strings, or null when absent, and diamonds becomes an int, or 0 when absent. Items are
 * parsed only when the object has an items key, each element through an ImperialItemDeserializer
 * wrapping the caller's context. Without that key setItems is never called, so the entity keeps
 * whatever items value it starts with.
 */
package app.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.lorrovio.LorroVioEntity;

public class LorroVioEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		LorroVioEntity model = new LorroVioEntity();
		JsonPrimitive primitive;
		primitive = JsonUtils.getPrimitive(jsonObject, "packageId");
		model.setPackageId(primitive == null ? null : primitive.getAsString());
		primitive = JsonUtils.getPrimitive(jsonObject, "diamonds");
		// For example, diamonds 5 gives 5 and a missing key gives 0, while a non-numeric string
		// makes getAsInt throw NumberFormatException.
		model.setDiamonds(primitive == null ? 0 : primitive.getAsInt());
		primitive = JsonUtils.getPrimitive(jsonObject, "intentionId");
		model.setIntentionId(primitive == null ? null : primitive.getAsString());
		primitive = JsonUtils.getPrimitive(jsonObject, "intention");
		model.setIntention(primitive == null ? null : primitive.getAsString());
		// has() is also true when the key holds an explicit JSON null, and that value is passed on
		// to fillCollection.
		if (jsonObject.has("items")) {
			ArrayList<ImperialItem> items = new ArrayList<ImperialItem>();
			JsonUtils.fillCollection(jsonObject, "items", new ImperialItemDeserializer(context), items);
			model.setItems(items);
		}
		return model;
	}
}
