/*
 * Builds an AttackStep2Entity for the second attack step. The top level supplies the target name,
 * points, honor, a marriage flag and an avatar URL, and a holdings array is built through
 * HoldingsItemParser. An optional attackInfo object has its fields copied by hand. Missing
 * primitives default to null, 0 or false, and isEntitySet is set to true once parsing reaches that
 * step.
 */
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

public class AttackStep2Parser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		AttackStep2Entity entity = new AttackStep2Entity();
		JsonPrimitive primitive;
		// name
		primitive = JsonUtils.getPrimitive(jsonObject, "name");
		entity.name = primitive != null ? primitive.getAsString() : null;

		// points
		primitive = JsonUtils.getPrimitive(jsonObject, "points");
		entity.points = primitive != null ? primitive.getAsInt() : 0;

		// honor
		primitive = JsonUtils.getPrimitive(jsonObject, "honor");
		entity.honor = primitive != null ? primitive.getAsInt() : 0;

		// hasDynastyMarriage
		primitive = JsonUtils.getPrimitive(jsonObject, "hasDynastyMarriage");
		entity.hasDynastyMarriage = primitive != null ? primitive.getAsBoolean() : false;

		// holdings
		AttackStep2Entity.HoldingsItem[] holdings = (AttackStep2Entity.HoldingsItem[]) JsonUtils.getArray(
				jsonObject, "holdings", new HoldingsItemParser());
		entity.holdings = holdings;

		// attackInfo
		AttackStep2Entity.AttackInfo attackInfo = null;
		JsonElement jsonObj = jsonObject.get("attackInfo");
		// Only a missing key and a JSON null are screened here, unlike the instanceof checks in
		// AttackParser. A primitive or array value makes getAsJsonObject throw
		// IllegalStateException, which stops the whole parse.
		JsonObject obj = jsonObj != null && !jsonObj.isJsonNull() ? jsonObj.getAsJsonObject() : null;
		if (obj != null) {
			// Within attackInfo, pointsRange is the one field read with JsonUtils.getDouble
			// instead of the primitive-with-default pattern, so its fallback comes from that
			// helper.
			attackInfo = new AttackStep2Entity.AttackInfo();
			// distance
			primitive = JsonUtils.getPrimitive(obj, "distance");
			attackInfo.distance = primitive != null ? primitive.getAsInt() : 0;

			// travelTime
			primitive = JsonUtils.getPrimitive(obj, "travelTime");
			attackInfo.travelTime = primitive != null ? primitive.getAsInt() : 0;

			// pointsRange
			attackInfo.pointsRange = JsonUtils.getDouble(obj, "pointsRange");

			// pillageHonor
			primitive = JsonUtils.getPrimitive(obj, "pillageHonor");
			attackInfo.pillageHonor = primitive != null ? primitive.getAsInt() : 0;

			// armyMorale
			primitive = JsonUtils.getPrimitive(obj, "armyMorale");
			attackInfo.armyMorale = primitive != null ? primitive.getAsInt() : 0;

			// inWar
			primitive = JsonUtils.getPrimitive(obj, "inWar");
			attackInfo.inWar = primitive != null ? primitive.getAsBoolean() : false;

			// attack
			primitive = JsonUtils.getPrimitive(obj, "attack");
			attackInfo.attack = primitive != null ? primitive.getAsInt() : 0;

			// isInBeginnerProtection
			primitive = JsonUtils.getPrimitive(obj, "isInBeginnerProtection");
			attackInfo.isInBeginnerProtection = primitive != null ? primitive.getAsBoolean() : false;
		}
		entity.attackInfo = attackInfo;
		// isEntitySet is set whether or not attackInfo was present. avatarUrl is read after it and
		// has no effect on the flag.
		entity.isEntitySet = true;

		primitive = JsonUtils.getPrimitive(jsonObject, "avatarUrl");
		entity.setAvatarUrl(primitive != null ? primitive.getAsString() : null);

		return entity;
	}
}
