/*
 * Parses each totalArmyList element by passing its object to the owning AttackEntityDeserializer's
 * createArmyItem, so it gets the same fields as an armyOnField item.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code totalArmyList} array read by
 * {@link AttackEntityDeserializer#deserialize}.
 */
public final class TotalArmyFactory implements JsonHelper.ArrayItemFactory {

    public final AttackEntityDeserializer parent;

    public TotalArmyFactory(AttackEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        return parent.createArmyItem(element.getAsJsonObject());
    }
}
