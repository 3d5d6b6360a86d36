/*
 * Builds one page of the alliance ranking. Paging data and the flag and rank for the page's own
 * alliance come from getPrimitive, with false or 0 defaults. The alliances array is converted
 * element by element with AlliancesItemDeserializer.
 */
package app.ranking;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;

public class RankingAlliancesDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject data,
			Type type,
			JsonDeserializationContext context) {
		RankingAlliancesEntity rankingAlliances = new RankingAlliancesEntity();
        // isMyAllianceRankAvailable
        JsonPrimitive primitive = JsonUtils.getPrimitive(data, "isMyAllianceRankAvailable");
        // myAllianceRank below is read whether or not this flag is true; the two values are stored
        // independently.
        rankingAlliances.setMyAllianceRankAvailable(primitive != null ? primitive.getAsBoolean() : false);
        // myAllianceRank
        primitive = JsonUtils.getPrimitive(data, "myAllianceRank");
        rankingAlliances.setMyAllianceRank(primitive != null ? primitive.getAsInt() : 0);
        // currentPage
        primitive = JsonUtils.getPrimitive(data, "currentPage");
        rankingAlliances.setCurrentPage(primitive != null ? primitive.getAsInt() : 0);
        // isLastPage
        primitive = JsonUtils.getPrimitive(data, "isLastPage");
        // A missing isLastPage leaves lastPage false, just as a value of false would.
        rankingAlliances.setLastPage(primitive != null ? primitive.getAsBoolean() : false);
		// The cast needs getArray to return an AlliancesItem[] at run time; any other array type
		// throws ClassCastException.
		rankingAlliances.setAlliances((RankingAlliancesEntity.AlliancesItem[]) JsonUtils.getArray(data, "alliances", new AlliancesItemDeserializer()));
		return rankingAlliances;
	}
}
