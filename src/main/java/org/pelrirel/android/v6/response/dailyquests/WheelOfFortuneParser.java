/*
 * Converts the wheel-of-fortune response data into a WheelOfFortuneEntity. The prize array and the
 * chest array are each parsed element by element with anonymous parsers passed to parseNodeArray,
 * then turned into lists through ArrayUtils.toList. The raw prize array is kept so that its length
 * can turn the server's "current" index into a sector number. After that, spin counters, costs,
 * flags and an optional video bonus are copied across.
 */
package org.pelrirel.android.v6.response.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public final class WheelOfFortuneParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type resultType, JsonDeserializationContext context) {
		WheelOfFortuneEntity wheelEntity = new WheelOfFortuneEntity();
		WheelOfFortuneEntity.WheelPrize[] wheelPrizes = parseNodeArray(data, "wheel",
				new ObjectMemberParser() {
					@Override
					public Serializable parse(JsonElement json) {
						JsonObject wheelJson = json.getAsJsonObject();
						WheelOfFortuneEntity.WheelPrize wheelPrize = new WheelOfFortuneEntity.WheelPrize();
						wheelPrize.hours = getFloat(wheelJson, "hours");
						WheelOfFortuneEntity.PrizeType prizeType = WheelOfFortuneEntity.PrizeType.fromName(getString(wheelJson, "type"));
						wheelPrize.type = prizeType;
						String reward = getString(wheelJson, "reward");
						// The raw reward string is typed by the prize type. ARMY prizes look it up
						// as a Unit code, RESOURCES and DIAMONDS prizes look it up as a
						// ResourceType name, and any other type leaves reward unset.
						if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {
							wheelPrize.reward = Unit.fromCode(reward);
						} else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES || prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
							wheelPrize.reward = ResourceType.fromName(reward);
						}
						wheelPrize.amount = getLong(wheelJson, "amount");
						wheelPrize.description = getString(wheelJson, "description");
						return wheelPrize;
					}
				});
		wheelEntity.wheelPrizes = ArrayUtils.toList(wheelPrizes);
		WheelOfFortuneEntity.Chest[] chests = parseNodeArray(data, "chests", new ObjectMemberParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				WheelOfFortuneEntity.Chest chest = new WheelOfFortuneEntity.Chest();
				// Chest hours are read as an integer, whereas prize hours above are read as a
				// float.
				chest.hours = getInt(object, "hours");
				chest.bonusId = getInt(object, "bonusId");
				chest.categoryId = getInt(object, "categoryId");
				return chest;
			}
		});
		wheelEntity.chests = ArrayUtils.toList(chests);
		// Without a prize array, the "current" member is never read and currentSector keeps
		// whatever value the entity starts with.
		if (wheelPrizes != null) {
			// the sector index is counted from the end of the prize list
			int current = getInt(data, "current");
			// For example, a 12-prize wheel with current 3 gives currentSector 9.
			wheelEntity.currentSector = wheelPrizes.length - current;
		}
		// The JSON key is the singular "spinLeft", while the field is spinsLeft.
		wheelEntity.spinsLeft = getInt(data, "spinLeft");
		wheelEntity.spinPoints = getInt(data, "spinPoints");
		wheelEntity.dailyBonus = getInt(data, "dailyBonus");
		wheelEntity.timeLeft = getLong(data, "timeLeft");
		wheelEntity.canSpin = getBoolean(data, "canSpin");
		wheelEntity.canRespin = getBoolean(data, "canRespin");
		wheelEntity.canGenerate = getBoolean(data, "canGenerate");
		wheelEntity.canClaim = getBoolean(data, "canClaim");
		wheelEntity.generateCost = getInt(data, "generateCost");
		wheelEntity.respinCost = getInt(data, "respinCost");
		wheelEntity.spinPointsPerDay = getInt(data, "spinPointsPerDay");
		wheelEntity.diamondsLeft = getLong(data, "diamondsLeft");
		// The bonus arrives under the key "videoBonus" but is stored as claimBonus, and it stays
		// null when the member is absent.
		JsonObject claimBonusJson = data.getAsJsonObject("videoBonus");
		wheelEntity.claimBonus = claimBonusJson == null ? null :
				new WheelOfFortuneEntity.ClaimBonus();
		if (wheelEntity.claimBonus != null) {
			wheelEntity.claimBonus.isAvailable =
					getBoolean(claimBonusJson, "isAvailable");
			wheelEntity.claimBonus.multiplier =
					getInt(claimBonusJson, "multiplier");
		}
		return wheelEntity;
	}
}
