/*
 * Parses the result of a wheel spin into a WheelOfFortuneSpinEntity. The won prize comes from the
 * "reward" object and is typed the same way as prizes in the full wheel response. The winning
 * index is then converted to a sector number, and the remaining counters, flags and optional video
 * bonus are copied across.
 */
package org.pelrirel.android.v6.response.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public final class WheelOfFortuneSpinParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type resultType, JsonDeserializationContext context) {
		WheelOfFortuneSpinEntity spinEntity = new WheelOfFortuneSpinEntity();
		JsonObject wheelJson = data.getAsJsonObject("reward");
		WheelOfFortuneEntity.WheelPrize prize = new WheelOfFortuneEntity.WheelPrize();
		WheelOfFortuneEntity.PrizeType prizeType =
				WheelOfFortuneEntity.PrizeType.fromName(getString(wheelJson, "type"));
		prize.type = prizeType;
		String reward = getString(wheelJson, "reward");
		// ARMY rewards resolve through Unit.fromCode, and RESOURCES and DIAMONDS rewards through
		// ResourceType.fromName; other prize types keep reward unset.
		if (prizeType == WheelOfFortuneEntity.PrizeType.ARMY) {
			prize.reward = Unit.fromCode(reward);
		} else if (prizeType == WheelOfFortuneEntity.PrizeType.RESOURCES ||
				prizeType == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
			prize.reward = ResourceType.fromName(reward);
		}
		prize.amount = getLong(wheelJson, "amount");
		prize.description = getString(wheelJson, "description");
		spinEntity.reward = prize;
		// the winning sector is counted from the end of the 16-sector wheel
		spinEntity.win = 16 - getInt(data, "win");
		spinEntity.spinCount = getInt(data, "spinCount");
		spinEntity.spinPoints = getInt(data, "spinPoints");
		spinEntity.canRespin = getBoolean(data, "canRespin");
		spinEntity.canGenerate = getBoolean(data, "canGenerate");
		spinEntity.diamondsLeft = getLong(data, "diamondsLeft");
		// As in the wheel response, the "videoBonus" member maps to claimBonus, which stays null
		// when the member is absent.
		JsonObject claimBonusJson = data.getAsJsonObject("videoBonus");
		spinEntity.claimBonus = claimBonusJson == null ? null :
				new WheelOfFortuneEntity.ClaimBonus();
		if (spinEntity.claimBonus != null) {
			spinEntity.claimBonus.isAvailable =
					getBoolean(claimBonusJson, "isAvailable");
			spinEntity.claimBonus.multiplier =
					getInt(claimBonusJson, "multiplier");
		}
		return spinEntity;
	}
}
