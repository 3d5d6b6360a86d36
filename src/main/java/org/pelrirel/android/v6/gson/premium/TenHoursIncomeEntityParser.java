/*
 * Turns a JSON object into a TenHoursIncomeEntity. Available diamonds, the taken flag and the
 * price come from top-level keys. parseIncome reads the nested income object into wood, stone,
 * iron and gold amounts. Values are copied to the entity unchanged.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity.Income;

public class TenHoursIncomeEntityParser extends AbstractEntityParser<TenHoursIncomeEntity> {

    private static final String TENHOURSINCOMEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";

    private static final String TENHOURSINCOMEENTITY_ISTAKEN = "isTaken";

    private static final String TENHOURSINCOMEENTITY_PRICE = "price";

    private static final String TENHOURSINCOMEENTITY_INCOME = "income";

    private static final String INCOME_WOOD = "wood";

    private static final String INCOME_STONE = "stone";

    private static final String INCOME_IRON = "iron";

    private static final String INCOME_GOLD = "gold";

    @Override
    protected TenHoursIncomeEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        TenHoursIncomeEntity tenHoursIncomeEntity = new TenHoursIncomeEntity();
        int availableDiamonds = parseInt(json, TENHOURSINCOMEENTITY_AVAILABLEDIAMONDS);
        tenHoursIncomeEntity.setAvailableDiamonds(availableDiamonds);
        boolean isTaken = parseBoolean(json, TENHOURSINCOMEENTITY_ISTAKEN);
        // Unlike the other values, isTaken is assigned to the field directly rather than through a
        // setter, so that field has to stay visible to this parser.
        tenHoursIncomeEntity.isTaken = isTaken;
        int price = parseInt(json, TENHOURSINCOMEENTITY_PRICE);
        tenHoursIncomeEntity.setPrice(price);
        // The entity holds null for income when the key yields no nested object.
        Income income = parseIncome(json, TENHOURSINCOMEENTITY_INCOME);
        tenHoursIncomeEntity.setIncome(income);
        return tenHoursIncomeEntity;
    }

    /**
     * Returns null when getJsonObject finds no object for propertyName. Otherwise it returns a new
     * Income holding the four resource amounts.
     */
    private Income parseIncome(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        Income tenHoursIncomeEntityIncome = (json == null) ? null : new Income();
        // This guard keeps the setters below from running on null.
        if (json == null) return tenHoursIncomeEntityIncome;
        int wood = parseInt(json, INCOME_WOOD);
        tenHoursIncomeEntityIncome.setWood(wood);
        int stone = parseInt(json, INCOME_STONE);
        tenHoursIncomeEntityIncome.setStone(stone);
        int iron = parseInt(json, INCOME_IRON);
        tenHoursIncomeEntityIncome.setIron(iron);
        int gold = parseInt(json, INCOME_GOLD);
        tenHoursIncomeEntityIncome.setGold(gold);
        return tenHoursIncomeEntityIncome;
    }
}
