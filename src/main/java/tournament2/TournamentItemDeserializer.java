/*
 * Element converter that turns each non-null array element into a tournament through
 * TournamentsDeserializer.parseTournament. A null element gives null.
 */
package tournament2;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils.ElementConverter;

class TournamentItemDeserializer implements ElementConverter {
    public TournamentItemDeserializer(TournamentsDeserializer parent) {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        if (jsonElement != null) {
            return TournamentsDeserializer.parseTournament(jsonElement.getAsJsonObject());
        }
        return null;
    }
}
