package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

/**
 * Builds an AttackStep2Entity from the top-level fields, the holdings array and the optional
 * attackInfo object. Missing numbers store 0, missing flags false and missing text null.
 */
public class AttackStep2Parser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		BaseEntity responseModel = new AttackStep2Entity();
		AttackStep2Entity entity = ((AttackStep2Entity) (responseModel));
		JsonPrimitive primitive;
		// name
		primitive = JsonUtils.getPrimitive(jsonObject, "name");
		entity.w0(primitive != null ? primitive.getAsString() : null);

		// points
		primitive = JsonUtils.getPrimitive(jsonObject, "points");
		entity.y0(primitive != null ? primitive.getAsInt() : 0);

		// honor
		primitive = JsonUtils.getPrimitive(jsonObject, "honor");
		entity.t0(primitive != null ? primitive.getAsInt() : 0);

		// hasDynastyMarriage
		primitive = JsonUtils.getPrimitive(jsonObject, "hasDynastyMarriage");
		entity.o0(primitive != null ? primitive.getAsBoolean() : false);

		// holdings
		AttackStep2Entity.HoldingsItem[] holdings = JsonUtils.getArray(
				jsonObject, "holdings", new HoldingsItemParser());
		entity.r0(holdings);

		// attackInfo
		AttackStep2Entity.AttackInfo attackInfo = null;
		// attackInfo stays null when the key is absent. Inside it, numeric fields default to 0,
		// flags default to false, and pointsRange goes through JsonUtils.getDouble.
		JsonElement jsonObj = jsonObject.get("attackInfo");
		JsonObject obj = jsonObj != null ? jsonObj.getAsJsonObject() : null;
		if (obj != null) {
			attackInfo = new AttackStep2Entity.AttackInfo();
			// distance
			primitive = JsonUtils.getPrimitive(obj, "distance");
			attackInfo.l(primitive != null ? primitive.getAsInt() : 0);

			// travelTime
			primitive = JsonUtils.getPrimitive(obj, "travelTime");
			attackInfo.t(primitive != null ? primitive.getAsInt() : 0);

			// pointsRange
			attackInfo.q(JsonUtils.getDouble(obj, "pointsRange"));

			// pillageHonor
			primitive = JsonUtils.getPrimitive(obj, "pillageHonor");
			attackInfo.p(primitive != null ? primitive.getAsInt() : 0);

			// armyMorale
			primitive = JsonUtils.getPrimitive(obj, "armyMorale");
			attackInfo.h(primitive != null ? primitive.getAsInt() : 0);

			// inWar
			primitive = JsonUtils.getPrimitive(obj, "inWar");
			attackInfo.n(primitive != null ? primitive.getAsBoolean() : false);

			// attack
			primitive = JsonUtils.getPrimitive(obj, "attack");
			attackInfo.k(primitive != null ? primitive.getAsInt() : 0);

			// isInBeginnerProtection
			primitive = JsonUtils.getPrimitive(obj, "isInBeginnerProtection");
			attackInfo.m(primitive != null ? primitive.getAsBoolean() : false);
		}
		entity.j0(attackInfo);
		// Set to true on every parse, whatever the payload holds.
		entity.u0(true);

		// avatarUrl is read last; a missing value stores null.
		primitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
		entity.k0(primitive != null ? primitive.getAsString() : null);

		return responseModel;
	}
}
