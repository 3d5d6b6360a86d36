/*
 * Returns a new MessagesSystemBreakDynastyPeaceEntity for any input without reading content, type
 * or context. The entity carries only what its constructor sets.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;

import app.json.EntityParser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

/**
 * @see org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity
 */
public class MessagesSystemBreakDynastyPeaceDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        // An empty or unrelated JSON object still produces an entity, and no payload keys are
        // copied into it.
        return new MessagesSystemBreakDynastyPeaceEntity();
    }
}
