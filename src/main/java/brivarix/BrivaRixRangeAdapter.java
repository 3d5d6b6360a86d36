/*
 * Builds a BrivaRixRangeEntity from a JSON object. It reads three scalar fields, each with a
 * default when absent, then converts the "alliances" array one element at a time with
 * AlliancesItemAdapter. This class only routes fields; per-item parsing lives in
 * AlliancesItemAdapter.
 */
package brivarix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;

public class BrivaRixRangeAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BrivaRixRangeEntity brivaRixRangeEntity = new BrivaRixRangeEntity();
		// When getPrimitive returns null, the setter still runs with the default, so an absent key
		// yields null here.
		String currentLordsOfRealm = null;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "currentLordsOfRealm");
		if (jsonPrimitive != null) {
			currentLordsOfRealm = jsonPrimitive.getAsString();
		}
		brivaRixRangeEntity.setCurrentLordsOfRealm(currentLordsOfRealm);
		// For example, {"lordsFor":3} gives lordsFor 3 and allianceRelationId 0.
		int lordsFor = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "lordsFor");
		if (jsonPrimitive != null) {
			lordsFor = jsonPrimitive.getAsInt();
		}
		brivaRixRangeEntity.setLordsFor(lordsFor);
		int allianceRelationId = 0;
		jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceRelationId");
		if (jsonPrimitive != null) {
			allianceRelationId = jsonPrimitive.getAsInt();
		}
		brivaRixRangeEntity.setAllianceRelationId(allianceRelationId);
		// The cast relies on JsonUtils.getArray returning an AlliancesItem array built from the
		// converter's results; its handling of an absent key is decided in JsonUtils.
		brivaRixRangeEntity.setAlliances((BrivaRixRangeEntity.AlliancesItem[]) JsonUtils.getArray(jsonObject,
				"alliances", new AlliancesItemAdapter()));
		return brivaRixRangeEntity;
	}
}
