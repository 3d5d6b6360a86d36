package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

/**
 * Builds one finished-war item. Unlike an active war, neither alliance has a vacation percent, and
 * the war has a winnerName but no hasBattles.
 */
class FinishedWarsParser implements JsonUtils.ElementConverter {

    public FinishedWarsParser() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject myAllianceObject;
        JsonObject warObject;
        JsonObject jsonObject = jsonElement.j();
        TorteTixEntity.FinishedWarsItem finishedWarsItem = new TorteTixEntity.FinishedWarsItem();
        JsonElement enemyAllianceElement = jsonObject.n("enemyAlliance");
        JsonObject enemyAllianceObject = enemyAllianceElement != null ? enemyAllianceElement.j() : null;
        TorteTixEntity.FinishedWarsItem.EnemyAlliance enemyAlliance = null;
        // An absent enemyAlliance leaves the part null. A missing id or points value becomes 0,
        // and a missing name becomes null.
        if (enemyAllianceObject != null) {
            enemyAlliance = new TorteTixEntity.FinishedWarsItem.EnemyAlliance();
            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "id");
            enemyAlliance.setId(idPrimitive != null ? idPrimitive.h() : 0);
            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "name");
            enemyAlliance.setName(namePrimitive != null ? namePrimitive.l() : null);
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "militaryPoints");
            enemyAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.h() : 0);
        }
        finishedWarsItem.setEnemyAlliance(enemyAlliance);
        JsonElement myAllianceElement = jsonObject.n("myAlliance");
        if (myAllianceElement != null) {
            myAllianceObject = myAllianceElement.j();
        } else {
            myAllianceObject = null;
        }
        TorteTixEntity.FinishedWarsItem.MyAlliance myAlliance = null;
        // Only militaryPoints is read for our own alliance.
        if (myAllianceObject != null) {
            myAlliance = new TorteTixEntity.FinishedWarsItem.MyAlliance();
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(myAllianceObject, "militaryPoints");
            myAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.h() : 0);
        }
        finishedWarsItem.setMyAlliance(myAlliance);
        JsonElement warElement = jsonObject.n("war");
        if (warElement != null) {
            warObject = warElement.j();
        } else {
            warObject = null;
        }
        TorteTixEntity.FinishedWarsItem.War war = null;
        // An absent war object leaves war null, so callers must check for null before reading the
        // dates or winner.
        if (warObject != null) {
            war = new TorteTixEntity.FinishedWarsItem.War();
            JsonPrimitive warIdPrimitive = JsonUtils.getPrimitive(warObject, "id");
            war.setId(warIdPrimitive != null ? warIdPrimitive.h() : 0);
            JsonPrimitive startDatePrimitive = JsonUtils.getPrimitive(warObject, "startDate");
            war.setStartDate(startDatePrimitive != null ? startDatePrimitive.l() : null);
            JsonPrimitive endDatePrimitive = JsonUtils.getPrimitive(warObject, "endDate");
            war.setEndDate(endDatePrimitive != null ? endDatePrimitive.l() : null);
            // winnerName is a name rather than an alliance id, and it is null when absent.
            JsonPrimitive winnerNamePrimitive = JsonUtils.getPrimitive(warObject, "winnerName");
            war.setWinnerName(winnerNamePrimitive != null ? winnerNamePrimitive.l() : null);
        }
        finishedWarsItem.setWar(war);
        return finishedWarsItem;
    }
}
