/*
 * Builds a TournamentProgressEntity from a progress response. createEntity reads the five progress
 * categories through parseProgress, the tournament through
 * TournamentsDeserializer.parseTournament, and the total and claimable rewards through
 * parseReward. parseProgress also calls parseReward for its current, last and next rewards. Both
 * static helpers hold no state and map a null object to null, so a missing nested object leaves
 * its field null and does not cause a failure.
 */
package tournament2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class TournamentProgressDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		TournamentProgressEntity entity = new TournamentProgressEntity();

		// Gson returns null for an absent key. A key whose value is not an object, JSON null
		// included, throws ClassCastException here and in each getAsJsonObject(key) call below.
		JsonObject progressJson = json.getAsJsonObject("progress");
		// The entity always gets a holder, even when "progress" is missing; in that case only its
		// category fields stay unset.
		TournamentProgressEntity.ProgressHolder progressHolder = new TournamentProgressEntity.ProgressHolder();
		if (progressJson != null) {
			// Each category is parsed on its own. For example, a progress object with only
			// "battle" leaves diamonds, resources, experience and timeboost null.
			progressHolder.setDiamonds(parseProgress(progressJson.getAsJsonObject("diamonds"),
					context));
			progressHolder.setResources(parseProgress(progressJson.getAsJsonObject("resources"),
					context));
			progressHolder.setExperience(parseProgress(progressJson.getAsJsonObject("experience"),
					context));
			progressHolder.setTimeboost(parseProgress(progressJson.getAsJsonObject("timeboost"),
					context));
			progressHolder.setBattle(parseProgress(progressJson.getAsJsonObject("battle"),
					context));
		}
		entity.setProgress(progressHolder);

		new TournamentsDeserializer();
		// This is null when "tournament" is absent, because parseTournament returns null for a
		// null object.
		TournamentsEntity.Tournament tournament = TournamentsDeserializer.parseTournament(json.getAsJsonObject("tournament"));
		entity.setTournament(tournament);

		TournamentProgressEntity.Reward totalRewards = parseReward(json.getAsJsonObject("totalRewards"), context);
		entity.setTotalRewards(totalRewards);

		JsonPrimitive inactiveReason = JsonUtils.getPrimitive(json, "inactiveReason");
		entity.setInactiveReason(inactiveReason != null ? inactiveReason.getAsInt() : 0);

		JsonPrimitive inactiveMessage = JsonUtils.getPrimitive(json, "inactiveMessage");
		entity.setInactiveMessage(inactiveMessage != null ? inactiveMessage.getAsString() : null);

		JsonObject rewardsForClaim = json.getAsJsonObject("rewardsForClaim");
		// Unlike the progress holder, claimRewards stays null when "rewardsForClaim" is absent.
		// When it is present, milestone and ranking are each null if their own key is missing.
		TournamentProgressEntity.ClaimRewards claimRewards = null;
		if (rewardsForClaim != null) {
			claimRewards = new TournamentProgressEntity.ClaimRewards();
			claimRewards.setMilestone(parseReward(rewardsForClaim.getAsJsonObject("milestone"), context));

			claimRewards.setRanking(parseReward(rewardsForClaim.getAsJsonObject("ranking"), context));
		}
		entity.setRewardsForClaim(claimRewards);

		// Both flags default to false when JsonUtils.getPrimitive returns null.
		JsonPrimitive haveAnyRewards = JsonUtils.getPrimitive(json, "haveAnyRewards");
		entity.setHaveAnyRewards(haveAnyRewards != null ? haveAnyRewards.getAsBoolean() : false);

		JsonPrimitive hasAlliance = JsonUtils.getPrimitive(json, "hasAlliance");
		entity.setHasAlliance(hasAlliance != null ? hasAlliance.getAsBoolean() : false);

		JsonPrimitive additionalDescriptionInfo = JsonUtils.getPrimitive(json, "additionalDescriptionInfo");
		entity.setAdditionalDescriptionInfo(additionalDescriptionInfo != null ? additionalDescriptionInfo.getAsString() : null);

		return entity;
	}

	/**
	 * Maps one category object to a Progress, or null for a null object. Example:
	 * {"gainedRewardsCount":2,"allRewardsCount":5} gives counts 2 and 5, hasNextReward false,
	 * amounts and transition points 0, and all three rewards null.
	 */
	public static TournamentProgressEntity.Progress parseProgress(JsonObject json,
			JsonDeserializationContext context) {
		if (json != null) {
			TournamentProgressEntity.Progress entity = new TournamentProgressEntity.Progress();
			JsonPrimitive hasNextReward = JsonUtils.getPrimitive(json, "hasNextReward");
			entity.setHasNextReward(hasNextReward != null ? hasNextReward.getAsBoolean() : false);

			JsonPrimitive gainedRewardsAmount = JsonUtils.getPrimitive(json, "gainedRewardsAmount");
			// getAsInt also parses string primitives, and a non-numeric string throws
			// NumberFormatException.
			entity.setGainedRewardsAmount(gainedRewardsAmount != null ? gainedRewardsAmount.getAsInt() : 0);

			JsonPrimitive allRewardsAmount = JsonUtils.getPrimitive(json, "allRewardsAmount");
			entity.setAllRewardsAmount(allRewardsAmount != null ? allRewardsAmount.getAsInt() : 0);

			JsonPrimitive gainedRewardsCount = JsonUtils.getPrimitive(json, "gainedRewardsCount");
			entity.setGainedRewardsCount(gainedRewardsCount != null ? gainedRewardsCount.getAsInt() : 0);

			JsonPrimitive allRewardsCount = JsonUtils.getPrimitive(json, "allRewardsCount");
			entity.setAllRewardsCount(allRewardsCount != null ? allRewardsCount.getAsInt() : 0);

			JsonPrimitive transitionPoints = JsonUtils.getPrimitive(json, "transitionPoints");
			entity.setTransitionPoints(transitionPoints != null ? transitionPoints.getAsInt() : 0);

			JsonPrimitive transitionGainedPoints = JsonUtils.getPrimitive(json, "transitionGainedPoints");
			entity.setTransitionGainedPoints(transitionGainedPoints != null ? transitionGainedPoints.getAsInt() : 0);

			// Each of the three rewards is parsed separately, so a missing one is null while the
			// others still fill in.
			entity.setCurrentReward(parseReward(json.getAsJsonObject("currentReward"), context));
			entity.setLastReward(parseReward(json.getAsJsonObject("lastReward"), context));
			entity.setNextReward(parseReward(json.getAsJsonObject("nextReward"), context));

			return entity;
		} else {
			return null;
		}
	}

	/**
	 * Maps one reward object to a Reward, or null for a null object. Description and type are
	 * strings, resources and diamonds are optional nested objects, and ioItems is an item array.
	 */
	public static TournamentProgressEntity.Reward parseReward(JsonObject json,
			JsonDeserializationContext context) {
		if (json != null) {
			TournamentProgressEntity.Reward entity = new TournamentProgressEntity.Reward();
			JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
			entity.setDescription(description != null ? description.getAsString() : null);

			JsonObject resourcesJson = json.getAsJsonObject("resources");
			// resources stays null when the block is absent rather than becoming an all-zero
			// Resource, so a missing block stays distinct from zero amounts.
			TournamentProgressEntity.Resource resources = null;
			if (resourcesJson != null) {
				resources = new TournamentProgressEntity.Resource();
				resources.setWood(JsonUtils.getLong(resourcesJson, "wood"));
				resources.setIron(JsonUtils.getLong(resourcesJson, "iron"));
				resources.setStone(JsonUtils.getLong(resourcesJson, "stone"));
				resources.setGold(JsonUtils.getLong(resourcesJson, "gold"));
			}
			entity.setResources(resources);

			JsonObject diamondsJson = json.getAsJsonObject("diamonds");
			// The same rule applies to diamonds: an absent object gives null, not amount 0.
			TournamentProgressEntity.Diamond diamonds = null;
			if (diamondsJson != null) {
				diamonds = new TournamentProgressEntity.Diamond();
				JsonPrimitive amount = JsonUtils.getPrimitive(diamondsJson, "amount");
				diamonds.setAmount(amount != null ? amount.getAsInt() : 0);

				// The JSON key here is "expirationTime", which differs from the setter's name.
				diamonds.setExpireTime(JsonUtils.getLong(diamondsJson, "expirationTime"));
			}
			entity.setDiamonds(diamonds);

			// ImperialItemDeserializer sends each ioItems element back to the Gson context as an
			// ImperialItem. This is the only use of the context that is threaded down from
			// createEntity.
			entity.setIoItems((ImperialItem[]) JsonUtils.getArray(json, "ioItems", new ImperialItemDeserializer(context)));
			JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
			entity.setType(type != null ? type.getAsString() : null);

			return entity;
		} else {
			return null;
		}
	}
}
