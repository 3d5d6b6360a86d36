/*
 * Parses a happiness response into an EconomyHappinessEntity: five scalar figures, then two
 * modifier arrays. The dailyModifiers and todayModifiers arrays share one element shape, text plus
 * an integer value. They are still mapped into two distinct item types by two separate anonymous
 * NodeParsers, so a field added to one list's parser must also be added to the other if both
 * should carry it.
 */
package org.pelrirel.android.v6.f.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class EconomyHappinessParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
            JsonDeserializationContext jsonDeserializationContext) {
        EconomyHappinessEntity entity = new EconomyHappinessEntity();
        entity.currentHappiness = getInt(jsonObject, "currentHappiness");
        entity.maxHappiness = getInt(jsonObject, "maxHappiness");
        entity.happinessBalanceFor24h = getInt(jsonObject,
                "happinessBalanceFor24h");
        // Read with getDouble, unlike its int neighbours, so a fractional average such as 72.5
        // fits the field.
        entity.averageHappiness = getDouble(jsonObject, "averageHappiness");
        entity.timeLeft = getInt(jsonObject, "timeLeft");
        entity.dailyModifiers = parseNodeArray(jsonObject, "dailyModifiers",
                new NodeParser<EconomyHappinessEntity.DailyModifiersItem>() {
                    @Override
                    public final EconomyHappinessEntity.DailyModifiersItem parse(JsonElement jsonElement) {
                        // Elements must be JSON objects; getAsJsonObject throws
                        // IllegalStateException for anything else.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        EconomyHappinessEntity.DailyModifiersItem modifier = new EconomyHappinessEntity.DailyModifiersItem();
                        modifier.setText(getString(jsonObject, "text"));
                        modifier.setValue(getInt(jsonObject, "value"));
                        return modifier;
                    }
                });
        // Same element layout as dailyModifiers but a different item class, so one parser cannot
        // serve both lists without changing the entity.
        entity.todayModifiers = parseNodeArray(jsonObject, "todayModifiers",
                new NodeParser<EconomyHappinessEntity.TodayModifiersItem>() {
                    @Override
                    public final EconomyHappinessEntity.TodayModifiersItem parse(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        EconomyHappinessEntity.TodayModifiersItem modifier = new EconomyHappinessEntity.TodayModifiersItem();
                        modifier.setText(getString(jsonObject, "text"));
                        modifier.setValue(getInt(jsonObject, "value"));
                        return modifier;
                    }
                });
        return entity;
    }
}
