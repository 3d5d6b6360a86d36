/*
 * Parses invitation progress: the current step, the accepted invitation count and an array of
 * steps. createEntity serves top-level parsing through EntityParser, while parseProgress is called
 * directly by InviteFriendAdapter and RankingAdapter for their nested "inviteProgress" objects.
 */
package viber2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

public class InviteProgressAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		return parseProgress(jsonObject);
	}

	public final InviteProgressEntity parseProgress(JsonObject jsonObject) {
		InviteProgressEntity inviteProgressEntity = new InviteProgressEntity();
		// currentStep relies on JsonUtils.getInt for its missing-key value, whereas
		// acceptedInvitationCount falls back explicitly to 0.
		inviteProgressEntity.setCurrentStep(JsonUtils.getInt(jsonObject, "currentStep"));
		int acceptedInvitationCount = 0;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "acceptedInvitationCount");
		if (jsonPrimitive != null) {
			acceptedInvitationCount = jsonPrimitive.getAsInt();
		}
		inviteProgressEntity.setAcceptedInvitationCount(acceptedInvitationCount);
		// An absent "steps" member gives an empty Step array, so callers never see null steps.
		JsonArray jsonArray = jsonObject.getAsJsonArray("steps");
		inviteProgressEntity.steps = jsonArray == null ? new InviteProgressEntity.Step[0] :
				(InviteProgressEntity.Step[]) JsonUtils.convertArray(jsonArray, new InviteStepDeserializer());
		return inviteProgressEntity;
	}
}
