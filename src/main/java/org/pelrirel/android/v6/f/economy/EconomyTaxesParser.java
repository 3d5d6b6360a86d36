/*
 * Turns a taxes response into an EconomyTaxesEntity holding one list, holdings, with one item per
 * array element. An anonymous NodeParser copies ten fields from each element. id is assigned
 * directly and the rest go through setters.
 */
package org.pelrirel.android.v6.f.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EconomyTaxesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
                                         JsonDeserializationContext jsonDeserializationContext) {
        EconomyTaxesEntity entity = new EconomyTaxesEntity();
        entity.holdings = parseNodeArray(jsonObject, "holdings",
                new NodeParser<EconomyTaxesEntity.HoldingsItem>() {
                    @Override
                    public final EconomyTaxesEntity.HoldingsItem parse(JsonElement jsonElement) {
                        // Array elements have to be JSON objects, otherwise getAsJsonObject throws
                        // IllegalStateException.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        EconomyTaxesEntity.HoldingsItem holding = new EconomyTaxesEntity.HoldingsItem();
                        holding.setType(getInt(jsonObject, "type"));
                        holding.id = getInt(jsonObject, "id");
                        holding.setNumber(getInt(jsonObject, "number"));
                        holding.setProvinceState(getInt(jsonObject, "provinceState"));
                        holding.setCurrentHappiness(getInt(jsonObject, "currentHappiness"));
                        holding.setMaxHappiness(getInt(jsonObject, "maxHappiness"));
                        holding.setCurrentTaxValue(getInt(jsonObject, "currentTaxValue"));
                        // A coefficient such as 1.25 needs getDouble; every other field here,
                        // including currentTaxValue and happyTax, is read as an int.
                        holding.setGoldCoefficient(getDouble(jsonObject, "goldCoefficient"));
                        holding.setHappinessBalance(getInt(jsonObject, "happinessBalance"));
                        holding.setHappyTax(getInt(jsonObject, "happyTax"));
                        return holding;
                    }
                });
        return entity;
    }
}
