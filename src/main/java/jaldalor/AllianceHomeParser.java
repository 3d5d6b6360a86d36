package jaldalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;

/**
 * Builds an AllianceHomeEntity from the alliance home response. Each key is read on its own, so
 * the order of the reads does not matter.
 */
public class AllianceHomeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		// responseModel and entity are the same object; the typed alias exists only to reach the
		// setters.
		BaseEntity responseModel = new AllianceHomeEntity();
		AllianceHomeEntity entity = (AllianceHomeEntity) responseModel;
		
		JsonPrimitive element;

		// A missing name stores null. Below, allianceId falls back to 0 and every flag falls back
		// to false when its key yields no primitive.
		element = JsonUtils.getPrimitive(jsonObject, "name");
		entity.I0(element != null ? element.getAsString() : null);

		element = JsonUtils.getPrimitive(jsonObject, "allianceId");
		entity.o0(element != null ? element.getAsInt() : 0);

		element = JsonUtils.getPrimitive(jsonObject, "isMyAlliance");
		entity.F0(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "hasElections");
		entity.y0(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "hasHoldings");
		entity.B0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "canInvite");
		entity.r0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "canViewCandidates");
		entity.t0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "isMemberCandidate");
		entity.G0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasSanctuaries");
		entity.D0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasActiveSylaTra");
		entity.u0(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasSylaTra");
		entity.w0(element != null ? element.getAsBoolean() : false);

		return responseModel;
	}
}
