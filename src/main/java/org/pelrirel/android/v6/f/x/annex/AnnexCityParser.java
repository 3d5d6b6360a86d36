/*
 * Builds an AnnexCityEntity from a JSON response by copying the nested holdingInfo object and the
 * two resource objects inside it into matching entity fields. parseData overrides the
 * ResponseParser hook and works from the top down: holdingInfo first, then availableResources and
 * requiredResources within it. Whenever getObject returns null for a nested object, the matching
 * entity field is set to null, so readers must null-check holdingInfo and each resource group
 * separately.
 */
package org.pelrirel.android.v6.f.x.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AnnexCityParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext gson) {
        AnnexCityEntity model = new AnnexCityEntity();
        // If holdingInfo is null, the whole holding block stays null and none of the resource
        // lookups below run, because they sit only in the else branch.
        JsonObject node = getObject(response, "holdingInfo");
        if (node == null)
            model.holdingInfo = null;
        else {
            model.holdingInfo = new AnnexCityEntity.HoldingInfo();
            model.holdingInfo.annexByForceDescription = getString(node, "annexByForceDescription");
            model.holdingInfo.annexPeacefullyDescription = getString(node, "annexPeacefullyDescription");
            // Both resource groups are looked up inside holdingInfo (node), not in the top-level
            // response. Each is handled on its own, so one can be null while the other is filled.
            JsonObject node1 = getObject(node, "availableResources");
            if (node1 == null)
                model.holdingInfo.availableResources = null;
            else {
                model.holdingInfo.availableResources = new AnnexCityEntity.HoldingInfo.AvailableResources();
                // These amounts are read with getLong, whereas AnnexProvinceParser reads its
                // required amounts with getInt.
                model.holdingInfo.availableResources.gold = getLong(node1, "gold");
                model.holdingInfo.availableResources.iron = getLong(node1, "iron");
                model.holdingInfo.availableResources.stone = getLong(node1, "stone");
                model.holdingInfo.availableResources.wood = getLong(node1, "wood");
            }
            JsonObject node2 = getObject(node, "requiredResources");
            if (node2 == null)
                model.holdingInfo.requiredResources = null;
            else {
                model.holdingInfo.requiredResources = new AnnexCityEntity.HoldingInfo.RequiredResources();
                model.holdingInfo.requiredResources.gold = getLong(node2, "gold");
                model.holdingInfo.requiredResources.iron = getLong(node2, "iron");
                model.holdingInfo.requiredResources.stone = getLong(node2, "stone");
                model.holdingInfo.requiredResources.wood = getLong(node2, "wood");
            }
        }
        return model;
    }
}
