/*
 * Reads a forty-eight-hour income offer from the response root into a FortyEightHoursIncomeEntity.
 * The entity gets the diamond balance, the taken flag, the price, an optional per-resource income
 * block and an activeUntil string, each read from rootObj independently.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class FortyEightHoursIncomeParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        FortyEightHoursIncomeEntity entity = new FortyEightHoursIncomeEntity();
        entity.availableDiamonds = getInt(rootObj, "availableDiamonds");
        entity.isTaken = getBoolean(rootObj, "isTaken");
        entity.price = getInt(rootObj, "price");
        JsonObject income = getObject(rootObj, "income");
        // The income holder is the Resources type nested in TenHoursIncomeEntity. It stays null
        // when getObject returns null for "income", so readers of entity.income must null-check
        // it.
        entity.income = income == null ? null : new TenHoursIncomeEntity.Resources();
        if (entity.income != null) {
            entity.income.wood = getInt(income, "wood");
            entity.income.stone = getInt(income, "stone");
            entity.income.iron = getInt(income, "iron");
            entity.income.gold = getInt(income, "gold");
        }
        entity.activeUntil = getString(rootObj, "activeUntil");
        return entity;
    }
}
