/*
 * Builds a ConfirmationMessageEntity from a response's data object by copying its confirmMessage
 * text, and leaves the shared envelope fields to EntityParser.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;

public class ConfirmationEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        ConfirmationMessageEntity entity = new ConfirmationMessageEntity();
        // If confirmMessage is missing or not a primitive, the message stays null instead of
        // failing; a number or boolean is stored as its string form.
        JsonPrimitive primitive = getPrimitive(data, "confirmMessage");
        String confirmMessage = primitive != null ? primitive.getAsString() : null;
        entity.setConfirmMessage(confirmMessage);
        return entity;
    }
}
