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

/**
 * Builds a TournamentProgressEntity from the response. Every section is optional: missing parts
 * become null, 0 or false rather than errors.
 */
public class TournamentProgressDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		TournamentProgressEntity entity = new TournamentProgressEntity();

		JsonObject progressJson = json.p("progress");
		TournamentProgressEntity.ProgressHolder progressHolder = new TournamentProgressEntity.ProgressHolder();
		// The holder is set even without a progress object, so the entity's progress is never
		// null. In that case none of the holder's setters are called.
		if (progressJson != null) {
			progressHolder.setDiamonds(parseProgress(progressJson.p("diamonds"),
					context));
			progressHolder.setResources(parseProgress(progressJson.p("resources"),
					context));
			progressHolder.setExperience(parseProgress(progressJson.p("experience"),
					context));
			progressHolder.setTimeboost(parseProgress(progressJson.p("timeboost"),
					context));
			progressHolder.setBattle(parseProgress(progressJson.p("battle"),
					context));
		}
		entity.setProgress(progressHolder);

		new TournamentsDeserializer();
		TournamentsEntity.Tournament tournament = TournamentsDeserializer.parseTournament(json.p("tournament"));
		entity.setTournament(tournament);

		// totalRewards is null when the object is absent.
		TournamentProgressEntity.Reward totalRewards = parseReward(json.p("totalRewards"), context);
		entity.setTotalRewards(totalRewards);

		// A missing inactiveReason reads as 0.
		JsonPrimitive inactiveReason = JsonUtils.getPrimitive(json, "inactiveReason");
		entity.setInactiveReason(inactiveReason != null ? inactiveReason.h() : 0);

		JsonPrimitive inactiveMessage = JsonUtils.getPrimitive(json, "inactiveMessage");
		entity.setInactiveMessage(inactiveMessage != null ? inactiveMessage.l() : null);

		JsonObject rewardsForClaim = json.p("rewardsForClaim");
		// Unlike progress, claimRewards stays null when rewardsForClaim is absent. Its milestone
		// and ranking may each be null on their own.
		TournamentProgressEntity.ClaimRewards claimRewards = null;
		if (rewardsForClaim != null) {
			claimRewards = new TournamentProgressEntity.ClaimRewards();
			claimRewards.setMilestone(parseReward(rewardsForClaim.p("milestone"), context));

			claimRewards.setRanking(parseReward(rewardsForClaim.p("ranking"), context));
		}
		entity.setRewardsForClaim(claimRewards);

		// Both flags default to false when absent.
		JsonPrimitive haveAnyRewards = JsonUtils.getPrimitive(json, "haveAnyRewards");
		entity.setHaveAnyRewards(haveAnyRewards != null ? haveAnyRewards.e() : false);

		JsonPrimitive hasAlliance = JsonUtils.getPrimitive(json, "hasAlliance");
		entity.setHasAlliance(hasAlliance != null ? hasAlliance.e() : false);

		JsonPrimitive additionalDescriptionInfo = JsonUtils.getPrimitive(json, "additionalDescriptionInfo");
		entity.setAdditionalDescriptionInfo(additionalDescriptionInfo != null ? additionalDescriptionInfo.l() : null);

		return entity;
	}

	/**
	 * Returns null for a missing object. Every count and point field falls back to 0 and
	 * hasNextReward to false. The current, last and next rewards are parsed independently, so any
	 * of them may be null.
	 */
	public static TournamentProgressEntity.Progress parseProgress(JsonObject json,
			JsonDeserializationContext context) {
		if (json != null) {
			TournamentProgressEntity.Progress entity = new TournamentProgressEntity.Progress();
			JsonPrimitive hasNextReward = JsonUtils.getPrimitive(json, "hasNextReward");
			entity.setHasNextReward(hasNextReward != null ? hasNextReward.e() : false);

			JsonPrimitive gainedRewardsAmount = JsonUtils.getPrimitive(json, "gainedRewardsAmount");
			entity.setGainedRewardsAmount(gainedRewardsAmount != null ? gainedRewardsAmount.h() : 0);

			JsonPrimitive allRewardsAmount = JsonUtils.getPrimitive(json, "allRewardsAmount");
			entity.setAllRewardsAmount(allRewardsAmount != null ? allRewardsAmount.h() : 0);

			JsonPrimitive gainedRewardsCount = JsonUtils.getPrimitive(json, "gainedRewardsCount");
			entity.setGainedRewardsCount(gainedRewardsCount != null ? gainedRewardsCount.h() : 0);

			JsonPrimitive allRewardsCount = JsonUtils.getPrimitive(json, "allRewardsCount");
			entity.setAllRewardsCount(allRewardsCount != null ? allRewardsCount.h() : 0);

			JsonPrimitive transitionPoints = JsonUtils.getPrimitive(json, "transitionPoints");
			entity.setTransitionPoints(transitionPoints != null ? transitionPoints.h() : 0);

			JsonPrimitive transitionGainedPoints = JsonUtils.getPrimitive(json, "transitionGainedPoints");
			entity.setTransitionGainedPoints(transitionGainedPoints != null ? transitionGainedPoints.h() : 0);

			entity.setCurrentReward(parseReward(json.p("currentReward"), context));
			entity.setLastReward(parseReward(json.p("lastReward"), context));
			entity.setNextReward(parseReward(json.p("nextReward"), context));

			return entity;
		} else {
			return null;
		}
	}

	/**
	 * Returns null for a missing object. Shared by progress entries, totals and claimable rewards.
	 */
	public static TournamentProgressEntity.Reward parseReward(JsonObject json,
			JsonDeserializationContext context) {
		if (json != null) {
			TournamentProgressEntity.Reward entity = new TournamentProgressEntity.Reward();
			JsonPrimitive description = JsonUtils.getPrimitive(json, "description");
			entity.setDescription(description != null ? description.l() : null);

			JsonObject resourcesJson = json.p("resources");
			TournamentProgressEntity.Resource resources = null;
			// Resources and diamonds stay null when their objects are absent. They are not
			// zero-filled.
			if (resourcesJson != null) {
				resources = new TournamentProgressEntity.Resource();
				resources.setWood(JsonUtils.getLong(resourcesJson, "wood"));
				resources.setIron(JsonUtils.getLong(resourcesJson, "iron"));
				resources.setStone(JsonUtils.getLong(resourcesJson, "stone"));
				resources.setGold(JsonUtils.getLong(resourcesJson, "gold"));
			}
			entity.setResources(resources);

			JsonObject diamondsJson = json.p("diamonds");
			TournamentProgressEntity.Diamond diamonds = null;
			if (diamondsJson != null) {
				diamonds = new TournamentProgressEntity.Diamond();
				JsonPrimitive amount = JsonUtils.getPrimitive(diamondsJson, "amount");
				diamonds.setAmount(amount != null ? amount.h() : 0);

				diamonds.setExpirationTime(JsonUtils.getLong(diamondsJson, "expirationTime"));
			}
			entity.setDiamonds(diamonds);

			// Each item goes through ImperialItemDeserializer with this call's context. The cast
			// requires getArray to produce an ImperialItem[].
			entity.setIoItems((ImperialItem[]) JsonUtils.getArray(json, "ioItems", new ImperialItemDeserializer(context)));
			JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
			entity.setType(type != null ? type.l() : null);

			return entity;
		} else {
			return null;
		}
	}
}
