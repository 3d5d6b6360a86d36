/*
 * Builds an AllianceDiamondTreasuryActionsTabEntity from flat JSON fields. Four diamond counts are
 * read as integers defaulting to 0, and the rights flag is read as a boolean defaulting to false.
 * The timed-hours value is read only when its key exists. The type and context arguments are not
 * consulted.
 */
package treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AllianceDiamondActionsTabParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryActionsTabEntity entity = new AllianceDiamondTreasuryActionsTabEntity();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceDiamonds");
        entity.setAllianceDiamonds(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "diamondsQuota");
        entity.setDiamondsQuota(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        entity.setAvailableDiamonds(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "diamondsLeftToDraw");
        entity.setDiamondsLeftToDraw(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "hasRights");
        // Gson's getAsBoolean on a string primitive yields true only for "true" in any case, so
        // "1" or "yes" gives false.
        entity.setHasRights(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);
        // When the key is absent, the setter is never called and the entity keeps its own default.
        // When the key is present but getPrimitive returns null, 0 is written.
        if (jsonObject.has("timedAllianceDiamondsHours")) {
            jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "timedAllianceDiamondsHours");
            entity.setTimedAllianceDiamondsHours(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        }
        return entity;
    }

}
