/*
 * Produces a CounterEspionageEntity from a response object by converting its holdings array with
 * CounterEspionageHoldingsItemParser, which receives this parser as its parent.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class CounterEspionageEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfSrc, JsonDeserializationContext context) {
        CounterEspionageEntity entity = new CounterEspionageEntity();

        // Only the holdings key is read at this level; each holding's nested user and alliance
        // lists are filled by the item parser.
        entity.setHoldings((CounterEspionageEntity.HoldingsItem[]) JsonUtils.getArray(jsonObject, "holdings", new CounterEspionageHoldingsItemParser(this)));

        return entity;
    }
}
