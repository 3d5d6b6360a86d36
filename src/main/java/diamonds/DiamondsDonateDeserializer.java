/*
 * Builds a DiamondsDonateEntity from a JSON object. It reads availableDiamonds as an int and maps
 * each nationalTeams element through NationalTeamsItemDeserializer into the entity's team array.
 */
package diamonds;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

public class DiamondsDonateDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT,
			JsonDeserializationContext jdc) {
		DiamondsDonateEntity entity = new DiamondsDonateEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
		// A null primitive sets 0 here, which later reads the same as an explicit zero.
		entity.setAvailableDiamonds(primitive != null ? primitive.getAsInt() : 0);
		entity.setNationalTeams((DiamondsDonateEntity.NationalTeamsItem[]) JsonUtils.getArray(jsonObject, "nationalTeams", new NationalTeamsItemDeserializer()));
		return entity;
	}
}
