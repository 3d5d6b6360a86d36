/*
 * Turns a response JSON object into a PelnoViaLogEntity holding a rights flag, an optional current
 * tax of four resource percentages, and a log whose entries each carry a date-time string and the
 * same four percentages. ResponseParser calls the parseData hook, which reads each field through
 * inherited typed getters and hands the log array to parseNodeArray with an inline NodeParser.
 */
package org.pelrirel.android.v6.parsers.pelnovia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Reads the same keys as PelnoViaChangeParser into PelnoViaLogEntity types. Keep the key
 * names in both parsers the same.
 */
public final class PelnoViaLogParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject asJsonObject, Type typeOfT, JsonDeserializationContext context) {
        PelnoViaLogEntity entity = new PelnoViaLogEntity();
        entity.hasRights = getBoolean(asJsonObject, "hasRights");
        JsonObject currentTaxJsonObject = getObject(asJsonObject, "currentTax");
        PelnoViaLogEntity.CurrentTax currentTax;
        // A missing "currentTax" object yields a null currentTax rather than one with default
        // percentages, so readers of the entity must check for null.
        if (currentTaxJsonObject == null) {
            currentTax = null;
        } else {
            currentTax = new PelnoViaLogEntity.CurrentTax();
            currentTax.woodPercent = getInt(currentTaxJsonObject, "woodPercent");
            currentTax.ironPercent = getInt(currentTaxJsonObject, "ironPercent");
            currentTax.stonePercent = getInt(currentTaxJsonObject, "stonePercent");
            currentTax.goldPercent = getInt(currentTaxJsonObject, "goldPercent");
        }

        // parseNodeArray runs this NodeParser on each element of the "taxLog" array and stores
        // what it collects in entity.taxLog.
        entity.taxLog = parseNodeArray(asJsonObject, "taxLog", new NodeParser<PelnoViaLogEntity.TaxLogItem>() {
            @Override
            public PelnoViaLogEntity.TaxLogItem parse(JsonElement element) {
                // This local shadows the outer parameter of the same name. Gson's getAsJsonObject
                // throws IllegalStateException if a log element is not a JSON object.
                JsonObject asJsonObject = element.getAsJsonObject();
                PelnoViaLogEntity.TaxLogItem taxLogItem = new PelnoViaLogEntity.TaxLogItem();
                taxLogItem.dateTime = getString(asJsonObject, "dateTime");
                taxLogItem.woodPercent = getInt(asJsonObject, "woodPercent");
                taxLogItem.ironPercent = getInt(asJsonObject, "ironPercent");
                taxLogItem.stonePercent = getInt(asJsonObject, "stonePercent");
                taxLogItem.goldPercent = getInt(asJsonObject, "goldPercent");
                return taxLogItem;
            }
        });
        entity.currentTax = currentTax;
        return entity;
    }
}
