/*
 * Turns a campaign-send response into a SendCampaignEntity that carries only the response's
 * success flag.
 */
package campaign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;

public class SendCampaignDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {
		SendCampaignEntity entity = new SendCampaignEntity();
		JsonPrimitive success = JsonUtils.getPrimitive(rootJson, "success");
		// A missing success key counts as failure, and a string value such as "true" is parsed by
		// Gson's getAsBoolean rather than rejected.
		entity.setSuccess(success != null? success.getAsBoolean() : false);
		return entity;
	}
}
