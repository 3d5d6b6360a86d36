/*
 * Parses the barracks trainings list. At the top level it reads the diamond balance, the
 * instant-all cost and two availability flags. Then it builds one TrainingsItem per element of
 * "trainings", carrying its id, timers, instant cost, permission flags and refund amounts.
 */
package org.pelrirel.android.v6.parser.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarracksTrainingsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BarracksTrainingsEntity result = new BarracksTrainingsEntity();
		result.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		result.instantAllCost = getInt(jsonObject, "instantAllCost");
		result.isAvailableMobilizeAll = getBoolean(jsonObject, "isAvailableMobilizeAll");
		result.isAvailableInstantAll = getBoolean(jsonObject, "isAvailableInstantAll");
		result.trainings = parseNodeArray(jsonObject, "trainings", new BaseParser.NodeParser<BarracksTrainingsEntity.TrainingsItem>() {
			@Override
			public BarracksTrainingsEntity.TrainingsItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BarracksTrainingsEntity.TrainingsItem item = new BarracksTrainingsEntity.TrainingsItem();
				item.id = getInt(jsonObject, "id");
				item.name = getString(jsonObject, "name");
				item.type = getString(jsonObject, "type");
				item.count = getInt(jsonObject, "count");
				// timeLeft is read as an int here, unlike the long used for deposit timers, and
				// autoMobilizationTime stays a string with no conversion.
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.autoMobilizationTime = getString(jsonObject, "autoMobilizationTime");
				item.holding = getString(jsonObject, "holding");
				item.instantCost = getInt(jsonObject, "instantCost");
				item.canCancel = getBoolean(jsonObject, "canCancel");
				item.canInstantTrain = getBoolean(jsonObject, "canInstantTrain");
				item.canMobilize = getBoolean(jsonObject, "canMobilize");
				// The three refund fields are filled for every item from the element itself;
				// nothing here ties them to the value of canCancel.
				item.refundWood = getInt(jsonObject, "refundWood");
				item.refundIron = getInt(jsonObject, "refundIron");
				item.refundPopulation = getInt(jsonObject, "refundPopulation");
				item.isPending = getBoolean(jsonObject, "isPending");
				return item;
			}
		});
		return result;
	}
}
