/*
 * Fills a VacantionModEntity from the response root with the diamond balance, the activation cost
 * in diamonds and whether activation is currently allowed.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class VacationModParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type,
            JsonDeserializationContext context) {
        // The local name activateCornerEntity holds the vacation mode entity. Unlike
        // HolidayProtectionParser, this parser reads no activeUntil value.
        VacantionModEntity activateCornerEntity = new VacantionModEntity();
        activateCornerEntity.availableDiamonds = getInt(rootObj,
                "availableDiamonds");
        activateCornerEntity.diamondsCost = getInt(rootObj, "diamondsCost");
        activateCornerEntity.canActivate = getBoolean(rootObj, "canActivate");

        return activateCornerEntity;
    }

}
