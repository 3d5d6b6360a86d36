/*
 * Converts one taxLog array element into a PelnoViaChangeEntity.TaxLogItem. It reads a dateTime
 * string and four integer resource percentages, and is used as the item factory by
 * PelnoViaChangeDeserializer.
 */
package alliance.tax;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.alliance.tax.PelnoViaChangeEntity;

public final class TaxChangeItemDeserializer implements JsonHelper.ArrayItemFactory {
    public final PelnoViaChangeDeserializer deserializer;

    public TaxChangeItemDeserializer(PelnoViaChangeDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // getAsJsonObject throws IllegalStateException for any element that is not a JSON object,
        // so such an entry fails here instead of producing an item.
        JsonObject object = element.getAsJsonObject();
        PelnoViaChangeEntity.TaxLogItem item = new PelnoViaChangeEntity.TaxLogItem();
        item.setDateTime(JsonHelper.getString(object, "dateTime"));
        item.setWoodPercent(JsonHelper.getInt(object, "woodPercent"));
        item.setIronPercent(JsonHelper.getInt(object, "ironPercent"));
        item.setStonePercent(JsonHelper.getInt(object, "stonePercent"));
        item.setGoldPercent(JsonHelper.getInt(object, "goldPercent"));
        return item;
    }
}
