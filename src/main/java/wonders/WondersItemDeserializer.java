/*
 * Converts one element of the wonders array into a WondersListEntity.WondersItem. Scalar fields
 * are copied with null, 0 or false defaults. The optional resource object becomes a Resource whose
 * amount comes from JsonUtils.getLong. The optional mapCoordinates object is flattened into a
 * two-element int array rather than a separate object.
 */
package wonders;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

class WondersItemDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		WondersListEntity.WondersItem wondersItem = new WondersListEntity.WondersItem();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
		wondersItem.setId(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "name");
		wondersItem.setName(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "ownLevel");
		wondersItem.setOwnLevel(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "isOwn");
		wondersItem.setOwn(primitive != null ? primitive.getAsBoolean() : false);
		primitive = JsonUtils.getPrimitive(jsonObject, "isAlly");
		wondersItem.setAlly(primitive != null ? primitive.getAsBoolean() : false);
		primitive = JsonUtils.getPrimitive(jsonObject, "description");
		wondersItem.setDescription(primitive != null ? primitive.getAsString() : null);
		primitive = JsonUtils.getPrimitive(jsonObject, "isSufficientResource");
		wondersItem.setSufficientResource(primitive != null ? primitive.getAsBoolean() : false);
		primitive = JsonUtils.getPrimitive(jsonObject, "canActivateWonder");
		wondersItem.setCanActivateWonder(primitive != null ? primitive.getAsBoolean() : false);
		// Gson's getAsJsonObject(name) returns null for a missing key, which skips the block
		// below, but a JSON null or non-object value throws ClassCastException.
		JsonObject jsonObject2 = jsonObject.getAsJsonObject("resource");
		WondersListEntity.Resource resource = null;
		if (jsonObject2 != null) {
			resource = new WondersListEntity.Resource();
			primitive = JsonUtils.getPrimitive(jsonObject2, "type");
			resource.setType(primitive != null ? primitive.getAsInt() : 0);
			// amount has no fallback here, so for a missing key it takes whatever getLong
			// returns.
			resource.setAmount(JsonUtils.getLong(jsonObject2, "amount"));
		}
		wondersItem.setResource(resource);
		primitive = JsonUtils.getPrimitive(jsonObject, "currentMaxLevel");
		wondersItem.setCurrentMaxLevel(primitive != null ? primitive.getAsInt() : 0);
		primitive = JsonUtils.getPrimitive(jsonObject, "ownerName");
		wondersItem.setOwnerName(primitive != null ? primitive.getAsString() : null);
		jsonObject2 = jsonObject.getAsJsonObject("mapCoordinates");
		// Stays null when mapCoordinates is absent, so callers see either null or an array of
		// exactly two ints.
		int[] coordinates = null;
		if (jsonObject2 != null) {
			primitive = JsonUtils.getPrimitive(jsonObject2, "x");
			// x goes into a local first because the array literal is built only after y has been
			// read.
			int x = primitive != null ? primitive.getAsInt() : 0;
			primitive = JsonUtils.getPrimitive(jsonObject2, "y");
			// Index 0 holds x and index 1 holds y: {"x":5,"y":7} gives [5, 7], and a null y
			// primitive gives [5, 0].
			coordinates = new int[] {x, primitive != null ? primitive.getAsInt() : 0};
		}
		wondersItem.setMapCoordinates(coordinates);
		return wondersItem;
	}

	public WondersItemDeserializer() {}
}
