/*
 * Copies the holiday protection fields from the response root into a HolidayProtectionEntity: the
 * diamond balance, the activation cost, whether activation is allowed, and the activeUntil string.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class HolidayProtectionParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type,
            JsonDeserializationContext context) {
        HolidayProtectionEntity entity = new HolidayProtectionEntity();
        entity.availableDiamonds = getInt(rootObj, "availableDiamonds");
        entity.diamondsCost = getInt(rootObj, "diamondsCost");
        entity.canActivate = getBoolean(rootObj, "canActivate");
        // activeUntil is kept as the raw string and no date parsing happens here, so consumers
        // must interpret its format themselves.
        entity.activeUntil = getString(rootObj, "activeUntil");
        return entity;
    }
}
