/*
 * Turns the "holdings" array of a JSON response into a FarmsEmpireEntity whose only assigned field
 * is an array of HoldingsItem records. parseData hands an anonymous NodeParser to the inherited
 * parseNodeArray; each call to that parser reads seven integers from one element's object and
 * returns one item.
 */
package org.pelrirel.android.v6.parse.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FarmsEmpireParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        FarmsEmpireEntity farmsEmpireEntity = new FarmsEmpireEntity();
        // The cast needs parseNodeArray to return an array whose runtime type is HoldingsItem[];
        // an Object[] or Serializable[] would fail here with a ClassCastException.
        farmsEmpireEntity.holdings = (FarmsEmpireEntity.HoldingsItem[]) parseNodeArray(jsonObject, "holdings", new BaseParser.NodeParser() {
            @Override
            public final Serializable parse(JsonElement element) {
                // Gson's getAsJsonObject throws if an element is not a JSON object, for example a
                // bare number inside the array.
                JsonObject holdingNode = element.getAsJsonObject();
                FarmsEmpireEntity.HoldingsItem holdingsItem = new FarmsEmpireEntity.HoldingsItem();
                // FarmsEmpireParser.this reaches the outer parser's helpers from inside the
                // anonymous class.
                holdingsItem.id = FarmsEmpireParser.this.getInt(holdingNode, "id");
                holdingsItem.type = FarmsEmpireParser.this.getInt(holdingNode, "type");
                holdingsItem.number = FarmsEmpireParser.this.getInt(holdingNode, "number");
                holdingsItem.population = FarmsEmpireParser.this.getInt(holdingNode, "population");
                holdingsItem.level = FarmsEmpireParser.this.getInt(holdingNode, "level");
                holdingsItem.growth = FarmsEmpireParser.this.getInt(holdingNode, "growth");
                holdingsItem.losses = FarmsEmpireParser.this.getInt(holdingNode, "losses");
                return holdingsItem;
            }
        });
        return farmsEmpireEntity;
    }
}
