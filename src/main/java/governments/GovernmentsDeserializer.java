/*
 * Builds a GovernmentsEntity from a governments response. Scalar flags and texts are read first,
 * then the governments map with values parsed by GovernmentReader, an optional change warning,
 * optional anarchy data, and the optional additional-bonus block. Each optional section is built
 * only when its key is present; otherwise its field is left unassigned. The exception is
 * additionalBonusses, which is always assigned and so is null when its block is missing. Missing
 * primitives read through getPrimitive default to 0, false or null.
 */
package governments;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class GovernmentsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		GovernmentsEntity entity = new GovernmentsEntity();

		JsonPrimitive p;
		p = JsonUtils.getPrimitive(object, "canUse");
		entity.canUse = p != null ? p.getAsBoolean() : false;
		p = JsonUtils.getPrimitive(object, "currentGovernment");
		entity.currentGovernment = p != null ? p.getAsInt() : 0;
		p = JsonUtils.getPrimitive(object, "changeGovernmentInfo");
		entity.changeGovernmentInfo = p != null ? p.getAsString() : null;
		p = JsonUtils.getPrimitive(object, "cantActivateInfo");
		entity.cantActivateInfo = p != null ? p.getAsString() : null;

		if (object.has("governments")) {
			JsonObject o = object.getAsJsonObject("governments");
			// The raw Map cast skips generic checks, so the map values are whatever
			// GovernmentReader returns for each member.
			entity.governments = (Map) JsonUtils.getMap(o, new GovernmentReader());
		}

		if (object.has("changeWarning")) {
			JsonObject o = object.getAsJsonObject("changeWarning");
			GovernmentsEntity.Warning warning = new GovernmentsEntity.Warning();
			warning.message = JsonUtils.getString(o, "message");
			if (o.has("negative")) {
				JsonArray array = o.getAsJsonArray("negative");
				// WarningNegativeReader reads each entry with getAsString, so every entry must be
				// a string-convertible primitive.
				warning.negatives = (String[]) JsonUtils.convertArray(array, new WarningNegativeReader());
			}
			entity.changeWarning = warning;
		}

		if (object.has("anarchyData")) {
			JsonObject o = object.getAsJsonObject("anarchyData");
			GovernmentsEntity.AnarchyData anarchyData = new GovernmentsEntity.AnarchyData();
			// previousGovernment goes straight through getInt, while nextGovernment takes the
			// null-checked path. Only nextGovernment is known here to become 0 when absent.
			anarchyData.previousGovernment = JsonUtils.getInt(o, "previousGovernment");
			p = JsonUtils.getPrimitive(o, "nextGovernment");
			anarchyData.nextGovernment = p != null ? p.getAsInt() : 0;
			anarchyData.timeLeft = JsonUtils.getLong(o, "timeLeft");
			entity.anarchyData = anarchyData;
		}

		// success must be read before the reassignment below. After object is replaced by the
		// nested bonus object, the outer keys can no longer be reached.
		p = JsonUtils.getPrimitive(object, "success");
		entity.isSuccessful = p != null ? p.getAsBoolean() : false;
		GovernmentsEntity.AdditionalBonusses addBonuses = null;
		if (object.has("governmentsAdditionalBonusses")) {
			object = object.getAsJsonObject("governmentsAdditionalBonusses");
			addBonuses = new GovernmentsEntity.AdditionalBonusses();
			addBonuses.daysPerGeneration = JsonUtils.getInt(object, "daysPerGeneration");
			p = JsonUtils.getPrimitive(object, "daysFromLastGeneration");
			addBonuses.daysFromLastGeneration = p != null ? p.getAsInt() : 0;
			p = JsonUtils.getPrimitive(object, "canOpenScreen");
			addBonuses.canOpenScreen = p != null ? p.getAsBoolean() : false;
			// Each entry is sorted by its type. Type 1 goes to generatedBonuses; any other value,
			// including a missing type read as 0, goes to negotiatedBonuses. For example, types
			// [1, 2, 1] give two generated descriptions and one negotiated. A missing description
			// adds null to its list.
			if (object.has("currentAdditionalBonuses")) {
				JsonArray array = object.getAsJsonArray("currentAdditionalBonuses");
				ArrayList<String> generatedBonuses = new ArrayList<String>();
				ArrayList<String> negotiatedBonuses = new ArrayList<String>();
				for (JsonElement element : array) {
					JsonObject o = element.getAsJsonObject();
					String text = null;
					p = JsonUtils.getPrimitive(o, "type");
					int bonusType = p != null ? p.getAsInt() : 0;
					p = JsonUtils.getPrimitive(o, "description");
					text = p != null ? p.getAsString() : null;
					if (bonusType == 1) {
						generatedBonuses.add(text);
					} else {
						negotiatedBonuses.add(text);
					}
				}
				// When currentAdditionalBonuses is absent, these two lists are never assigned.
				addBonuses.generatedBonuses = generatedBonuses;
				addBonuses.negotiatedBonuses = negotiatedBonuses;
			}
		}
		entity.additionalBonusses = addBonuses;

		return entity;
	}
}
