/*
 * Deserializes a MessagesSystemAutomobilizedArmyEntity made of a locations array.
 * MessagesSystemAutomobilizedLocationDeserializer converts each location, and it in turn converts
 * that location's own army array, giving two levels: locations, then army items.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

/**
 * @see MessagesSystemAutomobilizedArmyEntity
 */
public class MessagesSystemAutomobilizedArmyDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemAutomobilizedArmyEntity messagesSystemAutomobilizedArmyEntity = new MessagesSystemAutomobilizedArmyEntity();
        // The location converter receives this and keeps it in parentDeserializer, but its convert
        // method never reads that field.
        messagesSystemAutomobilizedArmyEntity.setLocations((MessagesSystemAutomobilizedArmyEntity.LocationsItem[]) JsonUtils.getArray(
                content,
                "locations",
                new MessagesSystemAutomobilizedLocationDeserializer(this)));
        return messagesSystemAutomobilizedArmyEntity;
    }
}
