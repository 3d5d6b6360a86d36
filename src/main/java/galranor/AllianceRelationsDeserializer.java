/*
 * Builds a MessagesSystemAllianceRelationsEntity from a Gson JsonObject. An optional nested
 * "alliance" object becomes an Alliance carrying identity, score and two standings values. The
 * top-level "text" and "errorMessage" strings are copied beside it. Every key for which
 * getPrimitive returns null leaves its field at null, 0 or a null alliance.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;

public class AllianceRelationsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MessagesSystemAllianceRelationsEntity entity = new MessagesSystemAllianceRelationsEntity();

        // When the key is absent, get returns null, allianceJson stays null and entity.alliance
        // ends up null instead of an empty Alliance.
        JsonElement allianceElement = json.get("alliance");
        JsonObject allianceJson = allianceElement != null ? allianceElement.getAsJsonObject() : null;
        MessagesSystemAllianceRelationsEntity.Alliance alliance =
                allianceJson == null ? null: new MessagesSystemAllianceRelationsEntity.Alliance();
        // Nested fields are read only inside this block, so no call is made on a null
        // allianceJson.
        if (alliance != null) {
            JsonPrimitive id = JsonUtils.getPrimitive(allianceJson, "id");
            alliance.id = id != null ? id.getAsInt() : 0;

            JsonPrimitive name = JsonUtils.getPrimitive(allianceJson, "name");
            alliance.name = name != null ? name.getAsString() : null;

            JsonPrimitive members = JsonUtils.getPrimitive(allianceJson, "members");
            alliance.members = members != null ? members.getAsInt() : 0;

            JsonPrimitive points = JsonUtils.getPrimitive(allianceJson, "points");
            alliance.points = points != null ? points.getAsInt() : 0;

            JsonPrimitive militaryPoints = JsonUtils.getPrimitive(allianceJson, "militaryPoints");
            alliance.militaryPoints = militaryPoints != null ? militaryPoints.getAsInt() : 0;

            JsonPrimitive avatarUrl = JsonUtils.getPrimitive(allianceJson, "avatarURL");
            alliance.avatarURL = avatarUrl != null ? avatarUrl.getAsString() : null;

            // currentStandings and newStandings are both plain ints that default to 0. When
            // neither key is present they compare equal, for example 0 and 0.
            JsonPrimitive currentStandings = JsonUtils.getPrimitive(allianceJson, "currentStandings");
            alliance.currentStandings = currentStandings != null ? currentStandings.getAsInt() : 0;

            JsonPrimitive newStandings = JsonUtils.getPrimitive(allianceJson, "newStandings");
            alliance.newStandings = newStandings != null ? newStandings.getAsInt() : 0;
        }
        entity.alliance = alliance;

        // "text" and "errorMessage" sit at the top level, not inside "alliance", so they are
        // filled even when the alliance object is missing.
        JsonPrimitive text = JsonUtils.getPrimitive(json, "text");
        entity.text = text != null ? text.getAsString() : null;

        JsonPrimitive errorMessage = JsonUtils.getPrimitive(json, "errorMessage");
        entity.errorMessage = errorMessage != null ? errorMessage.getAsString() : null;
        return entity;
    }
}
