/*
 * Turns each armyOnField element into an army item by passing its object to the owning
 * deserializer's createArmyItem, so it has the same element layout as totalArmyList.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code armyOnField} array read by
 * {@link AttackEntityDeserializer#deserialize}.
 */
public final class ArmyOnFieldFactory implements JsonHelper.ArrayItemFactory {

    public final AttackEntityDeserializer parent;

    public ArmyOnFieldFactory(AttackEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        return parent.createArmyItem(element.getAsJsonObject());
    }
}
