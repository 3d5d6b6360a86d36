/*
 * Fills a CouncilOfPrincipalsEntity from the council JSON: one flag, two text fields and three
 * integers, each with its own default when getPrimitive yields null.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;

public class CouncilOfPrincipalsParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        CouncilOfPrincipalsEntity entity = new CouncilOfPrincipalsEntity();
        // The JSON key isTimeShiftingPossible maps to setTimeShiftingPossible; when it is absent
        // the flag is false.
        entity.setTimeShiftingPossible(JsonUtils.getPrimitive(json, "isTimeShiftingPossible") != null ?
                JsonUtils.getPrimitive(json, "isTimeShiftingPossible").getAsBoolean() : false);
        entity.setInfoAboutFunctionality(JsonUtils.getPrimitive(json, "infoAboutFunctionality") != null ?
                JsonUtils.getPrimitive(json, "infoAboutFunctionality").getAsString() : null);
        // dateOfNextMeeting is kept as the raw string with no date parsing, so its format is
        // whatever the JSON carries; when absent it is null.
        entity.setDateOfNextMeeting(JsonUtils.getPrimitive(json, "dateOfNextMeeting") != null ?
                JsonUtils.getPrimitive(json, "dateOfNextMeeting").getAsString() : null);
        // timeLeft, availableDiamonds and councilDiamondsPrice are read with getAsInt, which
        // throws NumberFormatException on a non-numeric string; each is 0 when absent.
        entity.setTimeLeft(JsonUtils.getPrimitive(json, "timeLeft") != null ?
                JsonUtils.getPrimitive(json, "timeLeft").getAsInt() : 0);
        entity.setAvailableDiamonds(JsonUtils.getPrimitive(json, "availableDiamonds") != null ?
                JsonUtils.getPrimitive(json, "availableDiamonds").getAsInt() : 0);
        entity.setCouncilDiamondsPrice(JsonUtils.getPrimitive(json, "councilDiamondsPrice") != null ?
                JsonUtils.getPrimitive(json, "councilDiamondsPrice").getAsInt() : 0);
        return entity;
    }
}
