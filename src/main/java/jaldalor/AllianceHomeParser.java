/*
 * Builds an AllianceHomeEntity from a Gson JsonObject by reading one name, one id and nine boolean
 * flags, each through JsonUtils.getPrimitive and a matching setter. Each field has a fallback:
 * when the lookup returns null the name is set to null, the id to 0 and each flag to false. A
 * response with missing keys therefore still yields an entity with every setter called, rather
 * than failing.
 */
package jaldalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;

public class AllianceHomeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		AllianceHomeEntity entity = new AllianceHomeEntity();
		
		// One variable is reused for every lookup, and each assignment replaces the previous
		// primitive before it is read, so the key-and-setter pairs are independent of one another.
		JsonPrimitive element;

		element = JsonUtils.getPrimitive(jsonObject, "name");
		entity.setName(element != null ? element.getAsString() : null);

		element = JsonUtils.getPrimitive(jsonObject, "allianceId");
		// getAsInt is reached only when a primitive came back, so an id of 0 cannot tell a missing
		// key from a literal 0.
		entity.setAllianceId(element != null ? element.getAsInt() : 0);

		element = JsonUtils.getPrimitive(jsonObject, "isMyAlliance");
		entity.setIsMyAlliance(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "hasElections");
		entity.setHasElections(element != null ? element.getAsBoolean() : false);

		element = JsonUtils.getPrimitive(jsonObject, "hasHoldings");
		entity.setHasHoldings(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "canInvite");
		entity.setCanInvite(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "canViewCandidates");
		entity.setCanViewCandidates(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "isMemberCandidate");
		entity.setIsMemberCandidate(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasSanctuaries");
		entity.setHasSanctuaries(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasActiveSylaTra");
		entity.setHasActiveSylaTra(element != null ? element.getAsBoolean() : false);
		
		element = JsonUtils.getPrimitive(jsonObject, "hasSylaTra");
		entity.setHasSylaTra(element != null ? element.getAsBoolean() : false);

		return entity;
	}
}
