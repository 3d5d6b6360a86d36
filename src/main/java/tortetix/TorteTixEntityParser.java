/*
 * Builds the alliance-wars entity from one JSON object by reading four arrays (pendingWars,
 * activeWars, finishedWars and warIncome), each with its own element converter.
 */
package tortetix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

public class TorteTixEntityParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TorteTixEntity torteTixEntity = new TorteTixEntity();
        // Each getArray result is cast to the matching item array type, so each converter must
        // produce items of that type. A fresh converter is made for every call.
        torteTixEntity.setPendingWars((TorteTixEntity.PendingWarsItem[]) JsonUtils.getArray(jsonObject, "pendingWars", new PendingWarsParser()));
        torteTixEntity.setActiveWars((TorteTixEntity.ActiveWarsItem[]) JsonUtils.getArray(jsonObject, "activeWars", new ActiveWarsParser()));
        torteTixEntity.setFinishedWars((TorteTixEntity.FinishedWarsItem[]) JsonUtils.getArray(jsonObject, "finishedWars", new FinishedWarsParser()));
        torteTixEntity.setWarIncome((TorteTixEntity.WarIncomeItem[]) JsonUtils.getArray(jsonObject, "warIncome", new WarIncomeParser()));
        return torteTixEntity;
    }
}
