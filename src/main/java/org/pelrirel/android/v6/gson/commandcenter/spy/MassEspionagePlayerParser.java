/*
 * Builds a MassEspionagePlayerEntity from one JSON object. Besides flat scalars, it parses an
 * optional resources object by hand into Resources, converts totalArmy with
 * AltTotalArmyItemParser, reads one int from an optional simulationInfo object, and decodes
 * holdings as an int array through the Gson context. Each nested part is read on its own, so an
 * absent part affects only its own field.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

public class MassEspionagePlayerParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type,
			JsonDeserializationContext context) {
		MassEspionagePlayerEntity massEspionagePlayerEntity = new MassEspionagePlayerEntity();
		JsonPrimitive userId = JsonUtils.getPrimitive(obj, "userId");
		massEspionagePlayerEntity.setUserId(userId != null ? userId.getAsInt() : 0);
		JsonPrimitive userName = JsonUtils.getPrimitive(obj, "userName");
		massEspionagePlayerEntity.setUserName(userName != null ? userName
				.getAsString() : null);
		// The key is matched exactly as spelled, isSuccessfull. A missing or differently spelled
		// key gives false.
		JsonPrimitive isSuccessful = JsonUtils.getPrimitive(obj, "isSuccessfull");
		massEspionagePlayerEntity.setSuccessful(isSuccessful != null ? isSuccessful
				.getAsBoolean() : false);
		JsonElement resourcesElement = obj.get("resources");
		// JSON null arrives as a JsonNull element, not as Java null, so it passes the null test.
		// getAsJsonObject then throws IllegalStateException for it, and for any other value that
		// is not an object.
		JsonObject resourcesObj = resourcesElement != null ? resourcesElement
				.getAsJsonObject() : null;
		// resources stays null when the key is absent, so setResources receives null rather than a
		// zero-filled object. Inside a present object, each missing wood, iron, stone or gold
		// value defaults to 0.
		MassEspionageAbstractEntity.Resources resources = null;
		if (resourcesObj != null) {
			resources = new MassEspionageAbstractEntity.Resources();
			JsonPrimitive wood = JsonUtils.getPrimitive(resourcesObj, "wood");
			resources.setWood(wood != null ? wood.getAsInt() : 0);
			JsonPrimitive iron = JsonUtils.getPrimitive(resourcesObj, "iron");
			resources.setIron(iron != null ? iron.getAsInt() : 0);
			JsonPrimitive stone = JsonUtils.getPrimitive(resourcesObj, "stone");
			resources.setStone(stone != null ? stone.getAsInt() : 0);
			JsonPrimitive gold = JsonUtils.getPrimitive(resourcesObj, "gold");
			resources.setGold(gold != null ? gold.getAsInt() : 0);
		}
		massEspionagePlayerEntity.setResources(resources);
		// The cast needs getArray to return null or an array whose runtime type is
		// TotalArmyItem[].
		massEspionagePlayerEntity
                .setTotalArmy((MassEspionageAbstractEntity.TotalArmyItem[]) JsonUtils.getArray(obj, "totalArmy", new AltTotalArmyItemParser()));

        massEspionagePlayerEntity.setUserPoints(JsonUtils.getLong(obj, "userPoints"));
		JsonPrimitive canSimulate = JsonUtils.getPrimitive(obj, "canSimulate");
		massEspionagePlayerEntity.setCanSimulate(canSimulate != null ? canSimulate
				.getAsBoolean() : false);
		// Only the spy report id is taken from simulationInfo. Without that key, setZennoVoId is
		// never called.
		if (obj.has("simulationInfo")) {
			// has() is also true for an explicit null. In that case getAsJsonObject throws
			// ClassCastException, because the stored member is JsonNull.
			JsonObject simulationInfo = obj.getAsJsonObject("simulationInfo");
			massEspionagePlayerEntity.setZennoVoId(JsonUtils.getInt(
					simulationInfo, "zennoVoId"));
		}
        JsonPrimitive holdingsList = JsonUtils.getPrimitive(obj, "holdingsList");
        massEspionagePlayerEntity.setHoldingsList(holdingsList != null ? holdingsList.getAsString() : null);
        // The anonymous TypeToken subclass captures int[] as the target type. What comes back for
        // a missing holdings key is left to deserializeTyped.
        massEspionagePlayerEntity.setHoldings(
                (int[]) JsonUtils.deserializeTyped(context, obj, "holdings", new TypeToken<int[]>() {}));
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(obj, "espionageLevel");
        massEspionagePlayerEntity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(obj, "espionageLevelOwn");
        massEspionagePlayerEntity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(obj, "espionageLevelAlliance");
        massEspionagePlayerEntity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive espionageLevelEmperor = JsonUtils.getPrimitive(obj, "espionageLevelEmperor");
        massEspionagePlayerEntity.setEspionageLevelEmperor(espionageLevelEmperor != null ? espionageLevelEmperor.getAsInt() : 0);

		return massEspionagePlayerEntity;
	}

}
