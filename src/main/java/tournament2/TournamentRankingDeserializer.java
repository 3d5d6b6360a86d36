/*
 * Builds a TournamentRankingEntity from a ranking response. It reads the caller's own id, two
 * message strings, the tournament header via TournamentsDeserializer.parseTournament, and the
 * ranking rows via RankingItemDeserializer. Missing scalars default to 0 or null.
 */
package tournament2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class TournamentRankingDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        TournamentRankingEntity entity = new TournamentRankingEntity();

        JsonPrimitive myId = JsonUtils.getPrimitive(json, "myId");
        entity.setMyId(myId != null ? myId.getAsInt() : 0);

        JsonPrimitive inactiveMessage = JsonUtils.getPrimitive(json, "inactiveMessage");
        entity.setInactiveMessage(inactiveMessage != null ? inactiveMessage.getAsString() : null);

        JsonPrimitive updateMessage = JsonUtils.getPrimitive(json, "updateMessage");
        entity.setUpdateMessage(updateMessage != null ? updateMessage.getAsString() : null);

        new TournamentsDeserializer();
        // This is null when "tournament" is absent; a value that is not an object throws
        // ClassCastException.
        entity.setTournament(TournamentsDeserializer.parseTournament(json.getAsJsonObject("tournament")));

        // Each ranking element goes through a new RankingItemDeserializer, which calls
        // getAsJsonObject, so every row must be a JSON object.
        entity.setRanking((TournamentRankingEntity.RankingItem[]) JsonUtils.convertArray(json.getAsJsonArray("ranking"),
                new RankingItemDeserializer()));

        return entity;
    }
}
