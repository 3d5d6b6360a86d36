/*
 * Deserializes an alliance holdings search into a SearchHoldingsAllianceEntity by converting the
 * "holdings" array with HoldingsItemParser; no other field of the response is read.
 */
package app.mapsearch2;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;

public class SearchHoldingsAllianceDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        SearchHoldingsAllianceEntity entity = new SearchHoldingsAllianceEntity();

        // Each array element must be a non-null JSON object, because HoldingsItemParser calls
        // getAsJsonObject without a guard.
        SearchHoldingsAllianceEntity.HoldingsItem[] holdingsItems = (SearchHoldingsAllianceEntity.HoldingsItem[]) JsonUtils.getArray(json, "holdings", new HoldingsItemParser());

        entity.setHoldings(holdingsItems);

        return entity;
    }
}
