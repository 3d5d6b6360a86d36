/*
 * Builds a MessagesSystemAllianceInvitationEntity from a Gson JsonObject. Inviter fields come from
 * top-level keys. The nested "alliance" object becomes an Alliance only when the key exists, and
 * its six fields each default to null or 0. "errorMessage" is read on its own, whether or not the
 * other keys are present.
 */
package galranor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;

public class AllianceInvitationDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MessagesSystemAllianceInvitationEntity entity = new MessagesSystemAllianceInvitationEntity();

        JsonPrimitive inviter = JsonUtils.getPrimitive(json, "inviter");
        entity.inviter = inviter != null ? inviter.getAsString() : null;

        JsonPrimitive inviterPosition = JsonUtils.getPrimitive(json, "inviterPosition");
        entity.inviterPosition = inviterPosition != null ? inviterPosition.getAsString() : null;

        JsonPrimitive inviterId = JsonUtils.getPrimitive(json, "inviterId");
        // A missing "inviterId" becomes 0, so callers cannot tell it apart from a real id of 0.
        entity.inviterId = inviterId != null ? inviterId.getAsInt() : 0;

        // JsonObject.get returns null for an absent key. That null passes through to leave
        // entity.alliance null rather than an Alliance full of defaults.
        JsonElement allianceElement = json.get("alliance");
        JsonObject allianceJson = allianceElement != null ? allianceElement.getAsJsonObject() : null;
        MessagesSystemAllianceInvitationEntity.Alliance alliance =
                allianceJson == null ? null: new MessagesSystemAllianceInvitationEntity.Alliance();
        // Nested reads run only when the object exists, which keeps allianceJson non-null for
        // every getPrimitive call below.
        if (alliance != null) {
            JsonPrimitive id = JsonUtils.getPrimitive(allianceJson, "id");
            alliance.id = id != null ? id.getAsInt() : 0;

            JsonPrimitive name = JsonUtils.getPrimitive(allianceJson, "name");
            alliance.name = name != null ? name.getAsString() : null;

            // The key is spelled "avatarURL" with capitals. Renaming it on either side would leave
            // the field null without any error.
            JsonPrimitive avatarUrl = JsonUtils.getPrimitive(allianceJson, "avatarURL");
            alliance.avatarURL = avatarUrl != null ? avatarUrl.getAsString() : null;

            JsonPrimitive members = JsonUtils.getPrimitive(allianceJson, "members");
            alliance.members = members != null ? members.getAsInt() : 0;

            JsonPrimitive points = JsonUtils.getPrimitive(allianceJson, "points");
            alliance.points = points != null ? points.getAsInt() : 0;

            JsonPrimitive militaryPoints = JsonUtils.getPrimitive(allianceJson, "militaryPoints");
            alliance.militaryPoints = militaryPoints != null ? militaryPoints.getAsInt() : 0;
        }
        entity.alliance = alliance;

        // The error text is copied even when the other fields were filled, so one entity can carry
        // both data and an error message.
        JsonPrimitive errorMessage = JsonUtils.getPrimitive(json, "errorMessage");
        entity.errorMessage = errorMessage != null ? errorMessage.getAsString() : null;
        return entity;
    }
}
