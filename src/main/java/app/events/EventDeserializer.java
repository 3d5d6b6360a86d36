/*
 * Builds one EventEntity.Event from each JSON array element handed over by JsonHelper.getArray,
 * reading its name, type and subType fields.
 */
package app.events;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;

import app.gson.JsonHelper;

public final class EventDeserializer implements JsonHelper.ArrayItemFactory {

    /**
     * The EventEntityDeserializer that created this factory, passed in at construction.
     */
    public final EventEntityDeserializer entityAdapter;

    public EventDeserializer(EventEntityDeserializer entityAdapter) {
        this.entityAdapter = entityAdapter;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        EventEntity.Event item = null;
        // Null elements and anything that is not a JSON object return null instead of an event.
        if (jsonElement != null && jsonElement instanceof JsonObject) {
            JsonObject object = jsonElement.getAsJsonObject();
            item = new EventEntity.Event();
            // Each field is read through JsonHelper, so missing keys are handled however those
            // helpers handle them.
            item.setName(JsonHelper.getString(object, "name"));
            item.setType(JsonHelper.getInt(object, "type"));
            item.setSubType(JsonHelper.getInt(object, "subType"));
        }

        return item;
    }
}
