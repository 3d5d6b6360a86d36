/*
 * Reads the numeric "status" field of a billing response and maps it to a
 * BillingStatusEntity.StatusCode, which it stores on a new BillingStatusEntity.
 */
package app.parsers.premium;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;

public class BillingStatusParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(final JsonObject jsonObject,
										 Type type, JsonDeserializationContext context) {
		BillingStatusEntity entity = new BillingStatusEntity();
		JsonPrimitive status = JsonUtils.getPrimitive(jsonObject, "status");
		// A null result from getPrimitive reads as 0, which matches no case.
		int value = status != null ? status.getAsInt() : 0;
		// Stays null for any code outside 1 to 4, so 0, 5 or a negative value all give a null
		// status code; for example, status 3 gives STATUS_TRY_AGAIN.
		BillingStatusEntity.StatusCode statusCode = null;
		switch (value){
			case 1:
				statusCode = BillingStatusEntity.StatusCode.STATUS_OK;
				break;
			case 2:
				statusCode = BillingStatusEntity.StatusCode.STATUS_ERROR;
				break;
			case 3:
				statusCode = BillingStatusEntity.StatusCode.STATUS_TRY_AGAIN;
				break;
			case 4:
				statusCode = BillingStatusEntity.StatusCode.STATUS_ALREADY_GIVEN;
				break;
		}
		entity.setStatusCode(statusCode);
		return entity;
	}
}
