/*
 * Builds an UnderConstructionEntity from a flat JSON object by copying distance, info, timeLeft
 * and the x and y coordinates. A key for which JsonUtils.getPrimitive returns nothing gives 0, or
 * null for info.
 */
package app.map.holding;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;

public class UnderConstructionDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject data,
			Type type,
			JsonDeserializationContext context) {
		UnderConstructionEntity underConstruction = new UnderConstructionEntity();
        JsonPrimitive distanceJson = JsonUtils.getPrimitive(data, "distance");
        underConstruction.setDistance(distanceJson != null ? distanceJson.getAsInt() : 0);
        JsonPrimitive infoJson = JsonUtils.getPrimitive(data, "info");
        underConstruction.setInfo(infoJson != null ? infoJson.getAsString() : null);
        JsonPrimitive timeLeftJson = JsonUtils.getPrimitive(data, "timeLeft");
        // timeLeft is read as an int, so a fractional value such as 12.7 is truncated to 12 by
        // getAsInt.
        underConstruction.setTimeLeft(timeLeftJson != null ? timeLeftJson.getAsInt() : 0);
        JsonPrimitive yJson = JsonUtils.getPrimitive(data, "y");
        underConstruction.setY(yJson != null ? yJson.getAsInt() : 0);
        JsonPrimitive xJson = JsonUtils.getPrimitive(data, "x");
        // y is read before x, but the order has no effect because each key is looked up on its
        // own.
        underConstruction.setX(xJson != null ? xJson.getAsInt() : 0);
        return underConstruction;
	}
}
