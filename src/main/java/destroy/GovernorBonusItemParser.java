/*
 * Parses one governorBonuses element of a colony JSON object into a
 * DestroyColonyEntity.GovernorBonusesItem, reading only the text and value strings.
 */
package destroy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

import app.gson.JsonHelper;

public final class GovernorBonusItemParser implements JsonHelper.ArrayItemFactory {
    public final DestroyColonyDeserializer deserializer;

    public GovernorBonusItemParser(DestroyColonyDeserializer deserializer) {
        this.deserializer = deserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        JsonObject jo = jsonElement.getAsJsonObject();
        // Dereferences the owning deserializer, so a parser built with null throws
        // NullPointerException here, before any item is created.
        this.deserializer.getClass();
        DestroyColonyEntity.GovernorBonusesItem governorBonusesItem = new DestroyColonyEntity.GovernorBonusesItem();
        governorBonusesItem.setText(JsonHelper.getString(jo, "text"));
        governorBonusesItem.setValue(JsonHelper.getString(jo, "value"));
        return governorBonusesItem;
    }
}
