/*
 * Builds a BankLoansTabEntity from a loans tab response. The "loans" array becomes a list of
 * LoansItem through an inline NodeParser, and an optional "status" object becomes a single Status.
 * Both the loan items and the status map the JSON key "type_str" onto typeString.
 */
package org.pelrirel.android.v6.parser.bank;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BankLoansTabParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BankLoansTabEntity result = new BankLoansTabEntity();
		result.loans = parseNodeArray(jsonObject, "loans", new BaseParser.NodeParser<BankLoansTabEntity.LoansItem>() {
			@Override
			public BankLoansTabEntity.LoansItem parse(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				BankLoansTabEntity.LoansItem item = new BankLoansTabEntity.LoansItem();
				item.amount = getInt(jsonObject, "amount");
				item.amountToPayOff = getInt(jsonObject, "amountToPayOff");
				item.paymentPerHour = getInt(jsonObject, "paymentPerHour");
				item.type = getString(jsonObject, "type");
				item.typeString = getString(jsonObject, "type_str");
				return item;
			}
		});
		JsonObject obj_status = getObject(jsonObject, "status");
		// A Status is created only when getObject returns a non-null "status" object; otherwise
		// result.status is set to null, so callers must check it before reading any status field.
		BankLoansTabEntity.Status status = obj_status == null ? null : new BankLoansTabEntity.Status();
		if (obj_status != null) {
			status.id = getInt(obj_status, "id");
			status.startDate = getString(obj_status, "startDate");
			status.endDate = getString(obj_status, "endDate");
			status.amount = getInt(obj_status, "amount");
			status.type = getString(obj_status, "type");
			status.typeString = getString(obj_status, "type_str");
			status.paymentPerHour = getInt(obj_status, "paymentPerHour");
			status.paymentWillCostYou = getInt(obj_status, "paymentWillCostYou");
		}
		result.status = status;
		return result;
	}
}
