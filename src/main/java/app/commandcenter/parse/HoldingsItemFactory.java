/*
 * Maps one element of the holdings array to an AttackStep2Entity.HoldingsItem carrying its int id,
 * int typeId and name.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code holdings} array read by
 * {@link AttackStep2EntityDeserializer#deserialize}.
 */
public final class HoldingsItemFactory implements JsonHelper.ArrayItemFactory {

    public final AttackStep2EntityDeserializer parent;

    public HoldingsItemFactory(AttackStep2EntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // A non-object element makes getAsJsonObject throw IllegalStateException, so each holdings
        // entry must be a JSON object.
        JsonObject jHolding = element.getAsJsonObject();
        AttackStep2Entity.HoldingsItem holdingsItem = new AttackStep2Entity.HoldingsItem();
        holdingsItem.id = JsonHelper.getInt(jHolding, "id");
        holdingsItem.typeId = JsonHelper.getInt(jHolding, "typeId");
        holdingsItem.name = JsonHelper.getString(jHolding, "name");
        return holdingsItem;
    }
}
