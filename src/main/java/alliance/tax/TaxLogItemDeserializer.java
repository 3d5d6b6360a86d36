/*
 * Converts one taxLog array element into a PelnoViaLogEntity.TaxLogItem from its dateTime string
 * and wood, iron, stone and gold percentages. PelnoViaLogDeserializer supplies it as the item
 * factory.
 */
package alliance.tax;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaLogEntity;

public final class TaxLogItemDeserializer implements JsonHelper.ArrayItemFactory {
    public final PelnoViaLogDeserializer deserializer;

    public TaxLogItemDeserializer(PelnoViaLogDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // An element that is not a JSON object makes getAsJsonObject throw IllegalStateException
        // before any item is built.
        JsonObject object = element.getAsJsonObject();
        PelnoViaLogEntity.TaxLogItem item = new PelnoViaLogEntity.TaxLogItem();
        item.setDateTime(JsonHelper.getString(object, "dateTime"));
        item.setWoodPercent(JsonHelper.getInt(object, "woodPercent"));
        item.setIronPercent(JsonHelper.getInt(object, "ironPercent"));
        item.setStonePercent(JsonHelper.getInt(object, "stonePercent"));
        item.setGoldPercent(JsonHelper.getInt(object, "goldPercent"));
        return item;
    }
}
