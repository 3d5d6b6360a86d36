/*
 * Reads a ten-hour income offer into a TenHoursIncomeEntity with the balance, taken flag, price
 * and activeUntil. Its income object is split into four Resources variants keyed "default",
 * "wood", "iron" and "stone". The private helper getPrimitive turns each variant into a Resources
 * bundle of wood, stone, iron and gold, or null when it is missing.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TenHoursIncomeParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        TenHoursIncomeEntity entity = new TenHoursIncomeEntity();
        entity.availableDiamonds = getInt(rootObj, "availableDiamonds");
        entity.isTaken = getBoolean(rootObj, "isTaken");
        entity.price = getInt(rootObj, "price");
        JsonObject income = getObject(rootObj, "income");
        entity.income = income == null ? null : new TenHoursIncomeEntity.Income();
        if (entity.income != null) {
            // Each sub-object is parsed independently, so any of the four variants can be null
            // while the others are filled.
            entity.income.defaultObj = getPrimitive(income, "default");
            entity.income.woodObj = getPrimitive(income, "wood");
            entity.income.ironObj = getPrimitive(income, "iron");
            entity.income.stoneObj = getPrimitive(income, "stone");
        }
        entity.activeUntil = getString(rootObj, "activeUntil");
        return entity;
    }

    /**
     * Shared by the four income variants. For example, an income object containing only "default"
     * yields a non-null defaultObj and null woodObj, ironObj and stoneObj.
     */
    private TenHoursIncomeEntity.Resources getPrimitive(JsonObject obj, String propertyName) {
        JsonObject primitives = getObject(obj, propertyName);
        TenHoursIncomeEntity.Resources income = primitives == null ? null : new TenHoursIncomeEntity.Resources();
        if (income != null) {
            income.wood = getInt(primitives, "wood");
            income.stone = getInt(primitives, "stone");
            income.iron = getInt(primitives, "iron");
            income.gold = getInt(primitives, "gold");
        }
        return income;
    }
}
