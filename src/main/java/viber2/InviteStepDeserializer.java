/*
 * Converts one "steps" element into an InviteProgressEntity.Step holding the step number, chest
 * type, reward and claimed flag.
 */
package viber2;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

class InviteStepDeserializer implements JsonUtils.ElementConverter {

	@Override
	public final Serializable convert(JsonElement jsonElement) {
		// A null element becomes a null array entry rather than reaching getAsJsonObject.
		if (jsonElement == null) {
			return null;
		}
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		InviteProgressEntity.Step step = new InviteProgressEntity.Step();
		// Absent keys fall back to 0, or to false for the flag. For example,
		// {"step":2,"reward":50} gives step 2, chestTypeId 0, reward 50 and isRewardClaimed false.
		int jsonStepValue = 0;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "step");
		if (jsonPrimitive != null) {
			jsonStepValue = jsonPrimitive.getAsInt();
		}
		step.setStep(jsonStepValue);
		int chestType = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "chestTypeId");
		if (jsonPrimitive != null) {
			chestType = jsonPrimitive.getAsInt();
		}
		step.setChestTypeId(chestType);
		int reward = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "reward");
		if (jsonPrimitive != null) {
			reward = jsonPrimitive.getAsInt();
		}
		step.setReward(reward);
		// The claimed flag is read with getAsBoolean, so only a JSON boolean or a "true"/"false"
		// string maps as expected.
		boolean isRewardClaimed = false;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isRewardClaimed");
		if (jsonPrimitive != null) {
			isRewardClaimed = jsonPrimitive.getAsBoolean();
		}
		step.setRewardClaimed(isRewardClaimed);
		return step;
	}

	public InviteStepDeserializer() {
	}
}
