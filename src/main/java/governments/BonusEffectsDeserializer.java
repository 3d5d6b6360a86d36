/*
 * Builds a GovernmentsBonusEffectsEntity from the nested "governmentsAdditionalBonusses" object of
 * a JSON response. The bonus lists become string arrays through the positive and negative bonus
 * readers, and the info arrays are joined into bullet-point text by bulletList. When the nested
 * object is absent, the entity is returned with none of its fields assigned here.
 */
package governments;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class BonusEffectsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		GovernmentsBonusEffectsEntity entity = new GovernmentsBonusEffectsEntity();
		// Every field is read from the nested object. The reassignment below must come first;
		// without it the later lookups would search the outer response.
		if (object.has("governmentsAdditionalBonusses")) {
			object = object.getAsJsonObject("governmentsAdditionalBonusses");
			entity.positiveBonuses = (String[]) JsonUtils.getArray(object, "positiveBonuses", new PositiveBonusReader());
			entity.negativeBonuses = (String[]) JsonUtils.getArray(object, "negativeBonuses", new NegativeBonusReader());
			// Gson's getAsJsonArray returns null for a missing key, and bulletList turns null into
			// an empty string, so a missing info list never leaves the field null.
			entity.negativeInfo = bulletList(object.getAsJsonArray("negativeInfo"));
			entity.positiveInfo = bulletList(object.getAsJsonArray("positiveInfo"));
			entity.leftTime = JsonUtils.getLong(object, "leftTime");
			JsonPrimitive p;
			p = JsonUtils.getPrimitive(object, "availableDiamonds");
			// When getPrimitive yields null, the numeric fields fall back to 0 and
			// hasActiveBonuses falls back to false.
			entity.availableDiamonds = p != null ? p.getAsInt() : 0;
			p = JsonUtils.getPrimitive(object, "pricePositive");
			entity.pricePositive = p != null ? p.getAsInt() : 0;
			p = JsonUtils.getPrimitive(object, "priceNegative");
			entity.priceNegative = p != null ? p.getAsInt() : 0;
			p = JsonUtils.getPrimitive(object, "hasActiveBonuses");
			entity.hasActiveBonuses = p != null ? p.getAsBoolean() : false;
		}
		return entity;
	}

	/*
	 * Converts a json array to a bullet list where each element is on a new line.
	 */
	public static String bulletList(JsonArray array) {
		// Example: ["Faster", "Cheaper"] gives "• Faster\n• Cheaper\n", with a newline after the
		// last item too, while a null array gives "". Each element is read with getAsString.
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (JsonElement element : array) {
				sb.append("• ").append(element.getAsString()).append('\n');
			}
		}
		return sb.toString();
	}
}
