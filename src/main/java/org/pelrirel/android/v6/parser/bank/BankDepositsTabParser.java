/*
 * Maps a bank deposits tab response onto a BankDepositsTabEntity. Three flags and the deposit
 * amount limit are copied from the top-level object. Each element of the "deposits" array is then
 * turned into a DepositsItem by an anonymous NodeParser handed to parseNodeArray, and the filled
 * entity goes back to ResponseParser as a BaseEntity.
 */
package org.pelrirel.android.v6.parser.bank;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BankDepositsTabParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BankDepositsTabEntity result = new BankDepositsTabEntity();
		result.isBankingResearched = getBoolean(jsonObject,
				"isBankingResearched");
		result.isDepositAvailable = getBoolean(jsonObject,
				"isDepositAvailable");
		result.isGoldNegative = getBoolean(jsonObject, "isGoldNegative");
		result.depositAmountLimit = getInt(jsonObject, "depositAmountLimit");
		result.deposits = parseNodeArray(jsonObject, "deposits",
				new BaseParser.NodeParser<BankDepositsTabEntity.DepositsItem>() {
					@Override
					public BankDepositsTabEntity.DepositsItem parse(JsonElement element) {
						// Inside the node parser, jsonObject names the array element and shadows
						// the method parameter, so every read below comes from one deposit rather
						// than from the whole response; Gson's getAsJsonObject throws if an
						// element is not a JSON object.
						JsonObject jsonObject = element.getAsJsonObject();
						BankDepositsTabEntity.DepositsItem item = new BankDepositsTabEntity.DepositsItem();
						item.id = getInt(jsonObject, "id");
						item.type = getString(jsonObject, "type");
						item.dateTaken = getString(jsonObject, "dateTaken");
						item.goldDeposited = getInt(jsonObject,
								"goldDeposited");
						item.goldToCollect = getInt(jsonObject,
								"goldToCollect");
						item.interest = getString(jsonObject, "interest");
						// timeLeft is read with getLong, unlike the int fields around it, so the
						// entity field has to stay a long.
						item.timeLeft = getLong(jsonObject, "timeLeft");
						item.isReady = getBoolean(jsonObject, "isReady");
						return item;
					}
				});
		return result;
	}
}
