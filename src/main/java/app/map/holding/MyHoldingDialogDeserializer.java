/*
 * Builds a MyHoldingDialogEntity from a JSON object. Scalar fields are copied one at a time, with
 * 0, false or null whenever JsonUtils.getPrimitive returns nothing. The optional specialResource
 * object becomes a nested SpecialResource. The terrainBonuses array is handed to
 * TerrainBonusesDeserializer element by element. createEntity overrides EntityParser's method, and
 * its type and context arguments are not read here.
 */
package app.map.holding;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;

public class MyHoldingDialogDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
		MyHoldingDialogEntity myHoldingDialog = new MyHoldingDialogEntity();
		// holdingType
		JsonPrimitive primitive = JsonUtils.getPrimitive(data, "holdingType");
		// getAsString on a number primitive gives its text, so holdingType is accepted whether the
		// JSON holds a string or a number.
		myHoldingDialog.setHoldingType(primitive != null ? primitive.getAsString() : null);
		// holdingNumber
		primitive = JsonUtils.getPrimitive(data, "holdingNumber");
		// A missing holdingNumber gives 0, which looks the same as a real 0; a non-numeric string
		// makes getAsInt throw NumberFormatException.
		myHoldingDialog.setHoldingNumber(primitive != null ? primitive.getAsInt() : 0);
		// distance
		primitive = JsonUtils.getPrimitive(data, "distance");
		myHoldingDialog.setDistance(primitive != null ? primitive.getAsInt() : 0);
		// hasSpecialResource
		primitive = JsonUtils.getPrimitive(data, "hasSpecialResource");
		// getAsBoolean on a string primitive parses its text, so "true" gives true and any other
		// text gives false.
		myHoldingDialog.setHasSpecialResource(primitive != null ? primitive.getAsBoolean() : false);
		// specialResource
		JsonElement specialResourceJsonElem = data.get("specialResource");
		// A present specialResource must be a JSON object: any other value, JSON null included,
		// makes getAsJsonObject throw IllegalStateException.
		JsonObject specialResourceJsonObj = specialResourceJsonElem != null ? specialResourceJsonElem.getAsJsonObject() : null;
		MyHoldingDialogEntity.SpecialResource specialResource = null;
		if (specialResourceJsonObj != null) {
			specialResource = new MyHoldingDialogEntity.SpecialResource();
			// name
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "name");
			specialResource.setName(primitive != null ? primitive.getAsString() : null);
			// description
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "description");
			specialResource.setDescription(primitive != null ? primitive.getAsString() : null);
			// specialResourceNameId
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "specialResourceNameId");
			specialResource.setSpecialResourceNameId(primitive != null ? primitive.getAsInt() : 0);
		}
		// Left null when specialResource is absent, so readers of the entity must check it before
		// use.
		myHoldingDialog.setSpecialResource(specialResource);
		// x
		primitive = JsonUtils.getPrimitive(data, "x");
		myHoldingDialog.setX(primitive != null ? primitive.getAsInt() : 0);
		// y
		primitive = JsonUtils.getPrimitive(data, "y");
		myHoldingDialog.setY(primitive != null ? primitive.getAsInt() : 0);
		// getArray converts the elements with a new TerrainBonusesDeserializer; the cast succeeds
		// only if the returned array was created with TerrainBonuses as its component type.
		myHoldingDialog.setTerrainBonuses((MyHoldingDialogEntity.TerrainBonuses[]) JsonUtils.getArray(data, "terrainBonuses",
				new TerrainBonusesDeserializer()));
		return myHoldingDialog;
	}
}
