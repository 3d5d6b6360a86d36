/*
 * Builds a MessagesSystemBabysitInvitationEntity from one flat JSON object with no nested objects
 * or arrays. Every field is read the same way: JsonUtils.getPrimitive fetches the key, and a null
 * result is replaced by null for strings, 0 for integers or false for hasPalace. A partial object
 * therefore still yields an entity.
 */
package galranor;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * @see org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity
 */
public class MessagesSystemBabysitInvitationDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemBabysitInvitationEntity messagesSystemBabysitInvitationEntity = new MessagesSystemBabysitInvitationEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(content, "userName");
        messagesSystemBabysitInvitationEntity.setUserName(primitive != null ? primitive.getAsString() : null);
        // The JSON key is avatarURL with an upper-case URL, though the setter is setAvatarUrl. A
        // payload that spells it avatarUrl leaves the field null.
        JsonPrimitive primitive1 = JsonUtils.getPrimitive(content, "avatarURL");
        messagesSystemBabysitInvitationEntity.setAvatarUrl(primitive1 != null ? primitive1.getAsString() : null);
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(content, "alliance");
        messagesSystemBabysitInvitationEntity.setAlliance(primitive2 != null ? primitive2.getAsString() : null);
        // Integer fields use getAsInt, so a string value that cannot be parsed as a number throws
        // NumberFormatException instead of defaulting to 0.
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(content, "allianceId");
        messagesSystemBabysitInvitationEntity.setAllianceId(primitive3 != null ? primitive3.getAsInt() : 0);
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(content, "userId");
        messagesSystemBabysitInvitationEntity.setUserId(primitive4 != null ? primitive4.getAsInt() : 0);
        // For a string primitive, getAsBoolean parses it as Boolean.parseBoolean does: "true"
        // gives true, and any other string, "1" included, gives false.
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(content, "hasPalace");
        messagesSystemBabysitInvitationEntity.setHasPalace(primitive5 != null ? primitive5.getAsBoolean() : false);
        JsonPrimitive primitive6 = JsonUtils.getPrimitive(content, "points");
        messagesSystemBabysitInvitationEntity.setPoints(primitive6 != null ? primitive6.getAsInt() : 0);
        JsonPrimitive primitive7 = JsonUtils.getPrimitive(content, "militaryPoints");
        messagesSystemBabysitInvitationEntity.setMilitaryPoints(primitive7 != null ? primitive7.getAsInt() : 0);
        JsonPrimitive primitive8 = JsonUtils.getPrimitive(content, "honor");
        messagesSystemBabysitInvitationEntity.setHonor(primitive8 != null ? primitive8.getAsInt() : 0);
        // Nothing here branches on errorMessage. An entity that carries one still has every other
        // field filled from whatever keys are present.
        JsonPrimitive primitive9 = JsonUtils.getPrimitive(content, "errorMessage");
        messagesSystemBabysitInvitationEntity.setErrorMessage(primitive9 != null ? primitive9.getAsString() : null);
        return messagesSystemBabysitInvitationEntity;
    }
}
