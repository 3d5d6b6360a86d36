/*
 * Builds one of three entity types from a JSON object, chosen by an int fixed at construction
 * rather than by the requested Type. Case 0 fills an alliance home, case 1 a search-players
 * position, and case 2 the terms and privacy texts.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class TypedEntityDeserializer extends EntityDeserializer {

    // Selects which entity is built from the JSON object.
    public final int type;

    /**
     * Values 0 to 2 select a built entity; any other value falls to the default branch.
     */
    public TypedEntityDeserializer(int type) {
        this.type = type;
    }

    @Override
    public final BaseEntity deserialize(JsonObject obj, Type type, JsonDeserializationContext context) {
        // The Type parameter shadows the field, so the switch must read this.type; the Type
        // argument is never consulted.
        switch(this.type) {
            // Any other value, such as 3 or -1, yields an empty
            // MessagesSystemBreakDynastyPeaceEntity and reads nothing from the JSON.
            default:
                return new MessagesSystemBreakDynastyPeaceEntity();

            case 0:
                // Reads eleven keys: name as a string, allianceId as an int and nine boolean
                // flags.
                AllianceHomeEntity allianceHomeEntity = new AllianceHomeEntity();
                allianceHomeEntity.setName(JsonHelper.parseString(obj, "name"));
                allianceHomeEntity.setAllianceId(JsonHelper.parseInt(obj, "allianceId"));
                allianceHomeEntity.setIsMyAlliance(JsonHelper.parseBoolean(obj, "isMyAlliance"));
                allianceHomeEntity.setHasElections(JsonHelper.parseBoolean(obj, "hasElections"));
                allianceHomeEntity.setHasHoldings(JsonHelper.parseBoolean(obj, "hasHoldings"));
                allianceHomeEntity.setCanInvite(JsonHelper.parseBoolean(obj, "canInvite"));
                allianceHomeEntity.setCanViewCandidates(JsonHelper.parseBoolean(obj, "canViewCandidates"));
                allianceHomeEntity.setIsMemberCandidate(JsonHelper.parseBoolean(obj, "isMemberCandidate"));
                allianceHomeEntity.setHasSanctuaries(JsonHelper.parseBoolean(obj, "hasSanctuaries"));
                allianceHomeEntity.setHasActiveSylaTra(JsonHelper.parseBoolean(obj, "hasActiveSylaTra"));
                allianceHomeEntity.setHasSylaTra(JsonHelper.parseBoolean(obj, "hasSylaTra"));
                return allianceHomeEntity;

            case 1:
                // Only the x and y integers are read.
                SearchPlayersEntity loginEntity = new SearchPlayersEntity();
                loginEntity.setX(JsonHelper.parseInt(obj, "x"));
                loginEntity.setY(JsonHelper.parseInt(obj, "y"));
                return loginEntity;

            case 2:
                // Both texts are read as plain strings under termsOfUse and privacyPolicy.
                TermsOfUseEntity termsOfUseEntity = new TermsOfUseEntity();
                termsOfUseEntity.setTermsOfUse(JsonHelper.parseString(obj, "termsOfUse"));
                termsOfUseEntity.setPrivacyPolicy(JsonHelper.parseString(obj, "privacyPolicy"));
                return termsOfUseEntity;

        }

    }

}
