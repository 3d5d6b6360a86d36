/*
 * Maps a flat JSON object onto a MessagesSystemBabysitInvitationEntity by reading ten keys, each
 * one independently. Null, 0 or false fills in for any key that yields no primitive. No nested
 * objects or arrays are read, so the order of the setter calls has no effect on the result.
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

    /**
     * Builds a new entity on every call and returns it typed as its BaseEntity supertype, so no
     * state carries over between parses.
     */
    @Override
    public BaseEntity createEntity(JsonObject content, Type type, JsonDeserializationContext context) {
        MessagesSystemBabysitInvitationEntity messagesSystemBabysitInvitationEntity = new MessagesSystemBabysitInvitationEntity();
        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(content, "userName");
        messagesSystemBabysitInvitationEntity.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);
        JsonPrimitive avatarURLPrimitive = JsonUtils.getPrimitive(content, "avatarURL");
        // The JSON key is avatarURL while the setter is setAvatarUrl. Renaming either side must
        // keep this pairing intact.
        messagesSystemBabysitInvitationEntity.setAvatarUrl(avatarURLPrimitive != null ? avatarURLPrimitive.getAsString() : null);
        JsonPrimitive alliancePrimitive = JsonUtils.getPrimitive(content, "alliance");
        messagesSystemBabysitInvitationEntity.setAlliance(alliancePrimitive != null ? alliancePrimitive.getAsString() : null);
        JsonPrimitive allianceIdPrimitive = JsonUtils.getPrimitive(content, "allianceId");
        // allianceId and userId default to 0 when missing, so a 0 here cannot be told apart from
        // an absent id.
        messagesSystemBabysitInvitationEntity.setAllianceId(allianceIdPrimitive != null ? allianceIdPrimitive.getAsInt() : 0);
        JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(content, "userId");
        messagesSystemBabysitInvitationEntity.setUserId(userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0);
        JsonPrimitive hasPalacePrimitive = JsonUtils.getPrimitive(content, "hasPalace");
        // Gson's getAsBoolean gives true only for a boolean true or the string "true" in any
        // letter case. Any other primitive, including the number 1, gives false.
        messagesSystemBabysitInvitationEntity.setHasPalace(hasPalacePrimitive != null ? hasPalacePrimitive.getAsBoolean() : false);
        JsonPrimitive pointsPrimitive = JsonUtils.getPrimitive(content, "points");
        messagesSystemBabysitInvitationEntity.setPoints(pointsPrimitive != null ? pointsPrimitive.getAsInt() : 0);
        JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(content, "militaryPoints");
        messagesSystemBabysitInvitationEntity.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
        JsonPrimitive honorPrimitive = JsonUtils.getPrimitive(content, "honor");
        messagesSystemBabysitInvitationEntity.setHonor(honorPrimitive != null ? honorPrimitive.getAsInt() : 0);
        JsonPrimitive errorMessagePrimitive = JsonUtils.getPrimitive(content, "errorMessage");
        // errorMessage is carried on the same entity as the invitation fields and stays null when
        // the key is absent.
        messagesSystemBabysitInvitationEntity.setErrorMessage(errorMessagePrimitive != null ? errorMessagePrimitive.getAsString() : null);
        return messagesSystemBabysitInvitationEntity;
    }
}
