/*
 * Turns a JSON payload's eraInfo object into a CalendarEntity. Scalar era fields are read first,
 * then the nested realm object and its maxInstantTimes child. Last come the latestRealms and
 * upcomingRealms arrays, each converted element by element through RealmDeserializer. Keys read
 * through getPrimitive fall back to defaults instead of failing: false for flags, 0 for counts and
 * null for strings.
 */
package app.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;

public class CalendarEraDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(
            JsonObject object,
            Type type,
            JsonDeserializationContext context
    ) {
        // The parameter is rebound to the eraInfo child, so every later key is looked up there and
        // not at the top level; Gson returns null when eraInfo is absent.
        object = object.getAsJsonObject("eraInfo");
        BaseEntity baseEntity = new CalendarEntity();

        CalendarEntity calendarEntity = (CalendarEntity) baseEntity;

        calendarEntity.setRemainingTime(JsonUtils.getLong(object, "remainingTime"));

        JsonPrimitive value = JsonUtils.getPrimitive(object, "endDate");
        calendarEntity.setEndDate(value == null ? null : value.getAsString());

        value = JsonUtils.getPrimitive(object, "isPlannedEnd");
        // Gson's getAsBoolean on a non-boolean primitive parses its string form, so the string
        // "true" gives true but the number 1 gives false.
        calendarEntity.setPlannedEnd(value != null && value.getAsBoolean());

        value = JsonUtils.getPrimitive(object, "eraNum");
        calendarEntity.setEraNum(value == null ? 0 : value.getAsInt());

        value = JsonUtils.getPrimitive(object, "isEndless");
        calendarEntity.setEndless(value != null && value.getAsBoolean());

        // realm and its maxInstantTimes child are dereferenced directly below, so the payload must
        // contain both objects.
        JsonObject realmObject = object.getAsJsonObject("realm");
        calendarEntity.setRealmSpeed(JsonUtils.getNumber(realmObject, "speed"));

        value = JsonUtils.getPrimitive(realmObject, "name");
        calendarEntity.setRealmName(value == null ? null : value.getAsString());

        JsonObject maxInstantTimes = realmObject.getAsJsonObject("maxInstantTimes");
        calendarEntity.setMaxInstantConstruction(JsonUtils.getNumber(maxInstantTimes, "construction"));

        value = JsonUtils.getPrimitive(maxInstantTimes, "research");
        // Unlike construction just above, research uses the getPrimitive pattern, so a missing key
        // stores 0.
        calendarEntity.setMaxInstantResearch(value == null ? 0 : value.getAsInt());

        value = JsonUtils.getPrimitive(realmObject, "allianceLoyaltyStatusTimeCoeff");
        calendarEntity.setAllianceLoyaltyStatusTimeCoeff(value == null ? 0 : value.getAsInt());

        JsonArray realmsArray = object.getAsJsonArray("latestRealms");
        // An absent array gives null, not an empty array. The cast requires convertArray to return a
        // Realm[]; any other array type throws ClassCastException.
        calendarEntity.setLatestRealms(realmsArray == null ? null : (CalendarEntity.Realm[]) JsonUtils.convertArray(realmsArray, new RealmDeserializer(this)));

        // Same conversion as latestRealms, with a fresh RealmDeserializer for this array.
        realmsArray = object.getAsJsonArray("upcomingRealms");
        calendarEntity.setUpcomingRealms(realmsArray == null ? null : (CalendarEntity.Realm[]) JsonUtils.convertArray(realmsArray, new RealmDeserializer(this)));

        return baseEntity;
    }
}
