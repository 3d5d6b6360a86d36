/*
 * Builds a TempleHistoryEntity from the current step and two arrays. The rewardHistory array is
 * converted by RewardHistoryItemDeserializer, and the unlockedChestTypes array by
 * UnlockedChestTypeItemDeserializer.
 */
package app.json.temple;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;

public class TempleHistoryEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		TempleHistoryEntity entity = new TempleHistoryEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "currentStep");
		// currentStep becomes 0 when getPrimitive yields null, so a missing step reads the same as
		// step 0.
		entity.setCurrentStep(primitive != null ? primitive.getAsInt() : 0);
		entity.setRewardHistory((TempleHistoryEntity.RewardHistoryItem[]) JsonUtils.getArray(json, "rewardHistory", new RewardHistoryItemDeserializer()));
		// Each array is looked up by its own key in the same top-level object. The cast holds only
		// when getArray returns an array of the matching item type.
		entity.setUnlockedChestTypes((TempleHistoryEntity.UnlockedChestTypesItem[]) JsonUtils.getArray(json, "unlockedChestTypes", new UnlockedChestTypeItemDeserializer()));
		return entity;
	}

}
