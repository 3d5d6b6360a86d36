/*
 * Builds the upgrade screen entity from parseCommon's shared fields plus an upgrade quota and one
 * combined item list. The items come from two arrays, and each array is converted to ImperialItem
 * by its own converter. The two results are joined in a fixed order.
 */
package org.pelrirel.android.v6.gson.evderix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixUpgradeEntity;

public class EvderixUpgradeParser extends EvderixParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // This cast holds only because newEntity returns a EvderixUpgradeEntity.
        EvderixUpgradeEntity evderixUpgradeEntity = (EvderixUpgradeEntity) parseCommon(jsonObject, jsonDeserializationContext);
        // The quota is read as a float through JsonUtils.getFloat, so a fractional value such as
        // 0.5 is kept.
        evderixUpgradeEntity.setUpgradeQuota(JsonUtils.getFloat(jsonObject, "upgradeQuota"));
        ArrayList timedItems = new ArrayList(5);
        JsonUtils.fillCollection(jsonObject, "ioItemsTimed", new EvderixTimedItemParser(this, jsonDeserializationContext), timedItems);
        ArrayList plainItems = new ArrayList(5);
        JsonUtils.fillCollection(jsonObject, "ioItems", new EvderixItemParser(this, jsonDeserializationContext), plainItems);
        // Timed items come first and plain ones after them: with 2 timed and 3 plain, positions 0
        // and 1 hold the timed items and positions 2 to 4 hold the plain ones.
        ArrayList items = new ArrayList(timedItems);
        items.addAll(plainItems);
        evderixUpgradeEntity.setItems(items);
        return evderixUpgradeEntity;
    }

    @Override
    public final EvderixEntity newEntity() {
        return new EvderixUpgradeEntity();
    }
}
