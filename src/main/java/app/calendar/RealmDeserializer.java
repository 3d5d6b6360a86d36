/*
 * Converts one JSON element of a realm list into a CalendarEntity.Realm; CalendarEraDeserializer
 * hands an instance to JsonUtils.convertArray for its latestRealms and upcomingRealms arrays.
 * Top-level keys are read first, then the optional viewConfig and lang sub-objects, then two
 * trailing flags. Each sub-object is built only when present and is otherwise left null. Absent
 * keys read via getPrimitive become 0, false or null, so a partial realm still yields an object.
 */
package app.calendar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

class RealmDeserializer implements JsonUtils.ElementConverter {

    /**
     * The parent deserializer is accepted but not kept; the converter holds no state, so one
     * instance can convert any number of elements.
     */
    public RealmDeserializer(CalendarEraDeserializer parent) {
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // A null element yields a null entry instead of an exception.
        if (element == null) {
            return null;
        }

        // Gson throws IllegalStateException here if the element is not a JSON object, for example
        // a bare string inside the array.
        JsonObject object = element.getAsJsonObject();
        ZendaZoEntity.ViewConfig viewConfig;
        CalendarEntity.Realm realm = new CalendarEntity.Realm();

        JsonPrimitive value = JsonUtils.getPrimitive(object, "nomer");
        realm.setNomer(value == null ? 0 : value.getAsInt());

        value = JsonUtils.getPrimitive(object, "startData");
        realm.setStartData(value == null ? null : value.getAsString());

        value = JsonUtils.getPrimitive(object, "endDate");
        realm.setEndDate(value == null ? null : value.getAsString());

        value = JsonUtils.getPrimitive(object, "IOVersion");
        realm.setIoVersion(value == null ? null : value.getAsString());

        // These two timestamps use JsonUtils.getLong instead of the getPrimitive-with-default
        // pattern, so their missing-key result is whatever that helper defines.
        realm.setUpcomingTime(JsonUtils.getLong(object, "upcomingTime"));
        realm.setOpenedTime(JsonUtils.getLong(object, "openedTime"));

        value = JsonUtils.getPrimitive(object, "name");
        realm.setName(value == null ? null : value.getAsString());

        value = JsonUtils.getPrimitive(object, "speed");
        realm.setSpeed(value == null ? 0 : value.getAsInt());

        value = JsonUtils.getPrimitive(object, "realmUrl");
        realm.setRealmUrl(value == null ? null : value.getAsString());

        value = JsonUtils.getPrimitive(object, "hasReg");
        realm.setHasReg(value != null && value.getAsBoolean());

        value = JsonUtils.getPrimitive(object, "rulesId");
        realm.setRulesId(value == null ? 0 : value.getAsInt());

        JsonObject viewConfigObject = object.getAsJsonObject("viewConfig");
        // A missing viewConfig leaves the realm's viewConfig null and not an all-zero ViewConfig,
        // so readers must check it for null.
        if (viewConfigObject == null) {
            viewConfig = null;
        } else {
            viewConfig = new ZendaZoEntity.ViewConfig();

            // JSON keys are snake_case while ViewConfig fields are camelCase, for example
            // people_faces fills peopleFaces; each missing key stores 0.
            value = JsonUtils.getPrimitive(viewConfigObject, "village");
            viewConfig.village = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "people_faces");
            viewConfig.peopleFaces = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "developments");
            viewConfig.developments = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "global_map");
            viewConfig.globalMap = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "units");
            viewConfig.units = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "quest");
            viewConfig.setQuest(value == null ? 0 : value.getAsInt());

            value = JsonUtils.getPrimitive(viewConfigObject, "tutorial");
            viewConfig.tutorial = value == null ? 0 : value.getAsInt();

            value = JsonUtils.getPrimitive(viewConfigObject, "animation_view");
            viewConfig.animationView = value == null ? 0 : value.getAsInt();
        }

        realm.setViewConfig(viewConfig);

        CalendarEntity.LanguageInfo lang;
        JsonObject langObject = object.getAsJsonObject("lang");
        // lang follows the same rule: absent gives null, while present gives a LanguageInfo whose
        // code may still be null.
        if (langObject == null) {
            lang = null;
        } else {
            lang = new CalendarEntity.LanguageInfo();

            value = JsonUtils.getPrimitive(langObject, "code");
            lang.setCode(value == null ? null : value.getAsString());
            lang.setVersion(JsonUtils.getLong(langObject, "version"));
        }
        realm.setLang(lang);

        value = JsonUtils.getPrimitive(object, "isInVacationMode");
        realm.setInVacationMode(value != null && value.getAsBoolean());

        value = JsonUtils.getPrimitive(object, "isNewRealm");
        realm.setNewRealm(value != null && value.getAsBoolean());

        return realm;
    }
}
