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

/**
 * Builds the holding dialog entity. An absent scalar falls back to null, 0 or false instead of
 * failing.
 */
public class MyHoldingDialogDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
		MyHoldingDialogEntity myHoldingDialog = new MyHoldingDialogEntity();
		// holdingType
		JsonPrimitive primitive = JsonUtils.getPrimitive(data, "holdingType");
		myHoldingDialog.k0(primitive != null ? primitive.getAsString() : null);
		// holdingNumber
		primitive = JsonUtils.getPrimitive(data, "holdingNumber");
		myHoldingDialog.j0(primitive != null ? primitive.getAsInt() : 0);
		// distance
		primitive = JsonUtils.getPrimitive(data, "distance");
		myHoldingDialog.f0(primitive != null ? primitive.getAsInt() : 0);
		// hasSpecialResource
		primitive = JsonUtils.getPrimitive(data, "hasSpecialResource");
		myHoldingDialog.h0(primitive != null ? primitive.getAsBoolean() : false);
		// specialResource
		JsonElement specialResourceJsonElem = data.get("specialResource");
		// "specialResource" must be an object or absent. When absent, the entity's special
		// resource stays null whatever hasSpecialResource says, because the two are set
		// independently.
		JsonObject specialResourceJsonObj = specialResourceJsonElem != null ? specialResourceJsonElem.getAsJsonObject() : null;
		MyHoldingDialogEntity.SpecialResource specialResource = null;
		if (specialResourceJsonObj != null) {
			specialResource = new MyHoldingDialogEntity.SpecialResource();
			// name
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "name");
			specialResource.d(primitive != null ? primitive.getAsString() : null);
			// description
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "description");
			specialResource.c(primitive != null ? primitive.getAsString() : null);
			// specialResourceNameId
			primitive = JsonUtils.getPrimitive(specialResourceJsonObj, "specialResourceNameId");
			specialResource.e(primitive != null ? primitive.getAsInt() : 0);
		}
		myHoldingDialog.o0(specialResource);
		// x
		primitive = JsonUtils.getPrimitive(data, "x");
		myHoldingDialog.t0(primitive != null ? primitive.getAsInt() : 0);
		// y
		primitive = JsonUtils.getPrimitive(data, "y");
		myHoldingDialog.u0(primitive != null ? primitive.getAsInt() : 0);
		// Each "terrainBonuses" element is converted by TerrainBonusesDeserializer, and the result
		// is cast to a TerrainBonuses array.
		myHoldingDialog.r0((MyHoldingDialogEntity.TerrainBonuses[]) JsonUtils.getArray(data, "terrainBonuses",
				new TerrainBonusesDeserializer()));
		return myHoldingDialog;
	}
}
