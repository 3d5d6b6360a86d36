/*
 * Converts one wars array element into a PoliticsCallaLioEntity.WarsItem with an optional winner,
 * an optional loser, and star and end strings. Winner and loser read the same three keys, name,
 * warPoints and allianceRelationId, each from its own nested object.
 */
package app.parse.politics;

import app.gson.JsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;

public final class EndedWarItemReader implements JsonHelper.ArrayItemFactory {
    public final CallaLioParser parser;

    public EndedWarItemReader(CallaLioParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable deserialize(JsonElement arrayItem) {
        JsonObject jsonObject = arrayItem.getAsJsonObject();
        PoliticsCallaLioEntity.WarsItem warItem = new PoliticsCallaLioEntity.WarsItem();
        // winner stays null when getObject finds no winner object, and setWinner stores that null,
        // so a war without a winner object yields a WarsItem with a null winner.
        PoliticsCallaLioEntity.Winner winner = null;
        JsonObject winnerJsonObject = JsonHelper.getObject(jsonObject, "winner");
        if (winnerJsonObject != null) {
            winner = new PoliticsCallaLioEntity.Winner();
            winner.setName(JsonHelper.getString(winnerJsonObject, "name"));
            winner.setWarPoints(JsonHelper.getInt(winnerJsonObject, "warPoints"));
            winner.setAllianceRelationId(JsonHelper.getInt(winnerJsonObject, "allianceRelationId"));
        }
        warItem.setWinner(winner);
        // The loser is handled the same way and independently, so an item can have a winner, a
        // loser, both, or neither.
        PoliticsCallaLioEntity.Loser loser = null;
        JsonObject loserJsonObject = JsonHelper.getObject(jsonObject, "loser");
        if (loserJsonObject != null) {
            loser = new PoliticsCallaLioEntity.Loser();
            loser.setName(JsonHelper.getString(loserJsonObject, "name"));
            loser.setWarPoints(JsonHelper.getInt(loserJsonObject, "warPoints"));
            loser.setAllianceRelationId(JsonHelper.getInt(loserJsonObject, "allianceRelationId"));
        }
        warItem.setLoser(loser);
        // star and end are copied as raw strings with no parsing.
        warItem.setStar(JsonHelper.getString(jsonObject, "star"));
        warItem.setEnd(JsonHelper.getString(jsonObject, "end"));
        return warItem;
    }
}
