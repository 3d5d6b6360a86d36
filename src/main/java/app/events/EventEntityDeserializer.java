/*
 * Deserializes a JSON object into an EventEntity by copying its serverDate string and turning its
 * availableEvents array into events through EventDeserializer.
 */
package app.events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class EventEntityDeserializer extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject object, Type type, JsonDeserializationContext context) {
        EventEntity entity = new EventEntity();

        String string = JsonHelper.getString(object, "serverDate");
        entity.setServerDate(string);

        // Each array element passes through a new EventDeserializer given this instance, and the
        // cast assumes getArray returns an EventEntity.Event array.
        EventEntity.Event[] events = (EventEntity.Event[]) JsonHelper.getArray(object, "availableEvents", new EventDeserializer(this));
        entity.setAvailableEvents(events);

        return entity;
    }
}
