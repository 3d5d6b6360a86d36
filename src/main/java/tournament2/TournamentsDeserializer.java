/*
 * Maps tournament JSON onto TournamentsEntity. createEntity reads the "active" and "finished"
 * arrays and converts each element with a TournamentItemDeserializer that holds this parser.
 * parseTournament copies one tournament object field by field, filling absent fields with 0, null
 * or false.
 */
package tournament2;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class TournamentsDeserializer extends EntityParser {
    @Nullable
    public static TournamentsEntity.Tournament parseTournament(JsonObject json) {
        if (json != null) {
            TournamentsEntity.Tournament entity = new TournamentsEntity.Tournament();
            JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
            entity.setId(id != null ? id.getAsInt() : 0);

            JsonPrimitive token = JsonUtils.getPrimitive(json, "token");
            entity.setToken(token != null ? token.getAsString() : null);

            JsonPrimitive type = JsonUtils.getPrimitive(json, "type");
            entity.setType(type != null ? type.getAsString() : null);

            JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
            entity.setName(name != null ? name.getAsString() : null);

            JsonPrimitive shortDesc = JsonUtils.getPrimitive(json, "shortDesc");
            entity.setShortDesc(shortDesc != null ? shortDesc.getAsString() : null);

            JsonPrimitive longDesc = JsonUtils.getPrimitive(json, "longDesc");
            entity.setLongDesc(longDesc != null ? longDesc.getAsString() : null);

            JsonPrimitive claimInfo = JsonUtils.getPrimitive(json, "claimInfo");
            entity.setClaimInfo(claimInfo != null ? claimInfo.getAsString() : null);

            JsonPrimitive rarity = JsonUtils.getPrimitive(json, "rarity");
            entity.setRarity(rarity != null ? rarity.getAsString() : null);

            JsonPrimitive rarityLevel = JsonUtils.getPrimitive(json, "rarityLevel");
            entity.setRarityLevel(rarityLevel != null ? rarityLevel.getAsInt() : 0);

            JsonPrimitive scope = JsonUtils.getPrimitive(json, "scope");
            entity.setScope(scope != null ? scope.getAsInt() : 0);

            JsonPrimitive points = JsonUtils.getPrimitive(json, "points");
            entity.setPoints(points != null ? points.getAsInt() : 0);

            // Unlike the other fields, timeLeft goes through JsonUtils.getLong with no fallback
            // here, so the value for an absent key comes from that helper.
            entity.setTimeLeft(JsonUtils.getLong(json, "timeLeft"));

            JsonPrimitive isFinished = JsonUtils.getPrimitive(json, "isFinished");
            entity.setIsFinished(isFinished != null ? isFinished.getAsBoolean() : false);

            JsonPrimitive isNew = JsonUtils.getPrimitive(json, "isNew");
            entity.setIsNew(isNew != null ? isNew.getAsBoolean() : false);

            JsonPrimitive bracketName = JsonUtils.getPrimitive(json, "bracketName");
            entity.setBracketName(bracketName != null ? bracketName.getAsString() : null);
            return entity;
        } else {
            return null;
        }
    }

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        TournamentsEntity entity = new TournamentsEntity();

        JsonArray activeJson = json.getAsJsonArray("active");
        // Each list gets its own TournamentItemDeserializer built around this parser. The cast
        // relies on convertArray returning a Tournament[] for it.
        entity.setActive(activeJson != null ? (TournamentsEntity.Tournament[]) JsonUtils.convertArray(activeJson,
                new TournamentItemDeserializer(this)) : null);

        JsonArray finishedJson = json.getAsJsonArray("finished");
        entity.setFinished(finishedJson != null ? (TournamentsEntity.Tournament[]) JsonUtils.convertArray(finishedJson,
                new TournamentItemDeserializer(this)) : null);

        return entity;
    }
}
