/*
 * Maps the daily-quests response data into a DailyQuestsEntity. Two quest lists, economic and
 * military, are read with identical element parsers, followed by the canClaimAll flag, a set of
 * progress milestones and an optional weeklyProgress block. Each element parser is handed to the
 * inherited parseNodeArray. The reward and currentReward sub-objects of the weekly block go
 * through the private parseReward, which follows the same null-in, null-out rule as the weekly
 * block itself.
 */
package org.pelrirel.android.v6.response.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DailyQuestsParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type resultType, JsonDeserializationContext context) {
		DailyQuestsEntity dailyQuestsEntity = new DailyQuestsEntity();
		// The economic and military element parsers are copies of each other, so a change to the
		// QuestItem fields must be made in both, or the two results will carry different data.
		dailyQuestsEntity.economic = parseNodeArray(data, "economic", new NodeParser<DailyQuestsEntity.QuestItem>() {
			@Override
			public DailyQuestsEntity.QuestItem parse(JsonElement json) {
				// A null element maps to a null QuestItem instead of failing on getAsJsonObject.
				if (json == null) {
					return null;
				}
				JsonObject questJson = json.getAsJsonObject();
				DailyQuestsEntity.QuestItem questItem = new DailyQuestsEntity.QuestItem();
				questItem.isLocked = getBoolean(questJson, "isLocked");
				questItem.isFinished = getBoolean(questJson, "isFinished");
				questItem.text = getString(questJson, "text");
				questItem.progressPercent = getInt(questJson, "progressPercent");
				return questItem;
			}
		});
		dailyQuestsEntity.military = parseNodeArray(data, "military", new NodeParser<DailyQuestsEntity.QuestItem>() {
			@Override
			public DailyQuestsEntity.QuestItem parse(JsonElement json) {
				if (json == null) {
					return null;
				}
				JsonObject questJson = json.getAsJsonObject();
				DailyQuestsEntity.QuestItem questItem = new DailyQuestsEntity.QuestItem();
				questItem.isLocked = getBoolean(questJson, "isLocked");
				questItem.isFinished = getBoolean(questJson, "isFinished");
				questItem.text = getString(questJson, "text");
				questItem.progressPercent = getInt(questJson, "progressPercent");
				return questItem;
			}
		});
		dailyQuestsEntity.canClaimAll = getBoolean(data, "canClaimAll");
		dailyQuestsEntity.progress = parseNodeArray(data, "progress", new NodeParser<DailyQuestsEntity.ProgressItem>() {
			@Override
			public DailyQuestsEntity.ProgressItem parse(JsonElement json) {
				if (json == null) {
					return null;
				}
				JsonObject progressJson = json.getAsJsonObject();
				DailyQuestsEntity.ProgressItem progressItem = new DailyQuestsEntity.ProgressItem();
				progressItem.id = getLong(progressJson, "id");
				progressItem.amount = getInt(progressJson, "amount");
				progressItem.points = getInt(progressJson, "points");
				// rewardType is resolved from its string name by the enum's fromName, so the
				// server's spelling must match what that method accepts.
				progressItem.rewardType = DailyQuestsEntity.ProgressItem.RewardType.fromName(
						getString(progressJson, "rewardType"));
				progressItem.isClaimed = getBoolean(progressJson, "isClaimed");
				progressItem.canClaim = getBoolean(progressJson, "canClaim");
				progressItem.isLocked = getBoolean(progressJson, "isLocked");
				progressItem.isBonus = getBoolean(progressJson, "isBonus");
				return progressItem;
			}
		});
		// Gson's getAsJsonObject returns null when the member is absent, and weeklyProgress then
		// stays null. Its four fields are filled only when the block exists.
		JsonObject weeklyProgressJson = data.getAsJsonObject("weeklyProgress");
		dailyQuestsEntity.weeklyProgress = weeklyProgressJson == null ? null :
				new DailyQuestsEntity.WeeklyProgress();
		if (dailyQuestsEntity.weeklyProgress != null) {
			dailyQuestsEntity.weeklyProgress.points = getInt(weeklyProgressJson, "points");
			dailyQuestsEntity.weeklyProgress.pointsGoal = getInt(weeklyProgressJson, "pointsGoal");
			// reward and currentReward are parsed separately, so either one may be null while the
			// other is set.
			dailyQuestsEntity.weeklyProgress.reward =
					parseReward(weeklyProgressJson.getAsJsonObject("reward"));
			dailyQuestsEntity.weeklyProgress.currentReward =
					parseReward(weeklyProgressJson.getAsJsonObject("currentReward"));
		}
		return dailyQuestsEntity;
	}

	/**
	 * Reads the categoryId and hours integers from a reward object, or returns null when the
	 * object is missing, which lets both weekly reward fields be optional.
	 */
	private DailyQuestsEntity.WeeklyProgress.Reward parseReward(JsonObject rewardJson) {
		if (rewardJson == null) return null;
		DailyQuestsEntity.WeeklyProgress.Reward reward =
				new DailyQuestsEntity.WeeklyProgress.Reward();
		reward.categoryId = getInt(rewardJson, "categoryId");
		reward.hours = getInt(rewardJson, "hours");
		return reward;
	}
}
