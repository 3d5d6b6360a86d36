/*
 * Fills a MyHoldingDialogEntity from the response. parseData copies the holding's type, number,
 * distance, coordinates and special-resource flag. It then builds an optional specialResource
 * object and a list of terrain bonuses, each element of which is handed to parseTerrainBonuses.
 */
package org.pelrirel.android.v6.deserializers.possession;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Deserializer (parser) for the details dialog of one of the player's own
 * holdings.
 */
public final class MyHoldingDialogDeserializer extends ResponseParser {

    /**
     * Each bonus keeps its text and value as strings, so no numeric conversion happens here;
     * isContributing is passed through setContributing.
     */
    private MyHoldingDialogEntity.TerrainBonuses parseTerrainBonuses(JsonObject object) {
        MyHoldingDialogEntity.TerrainBonuses terrainBonuses = new MyHoldingDialogEntity.TerrainBonuses();
        terrainBonuses.text = getString(object, "text");
        terrainBonuses.value = getString(object, "value");
        terrainBonuses.setContributing(getBoolean(object,
                "isContributing"));
        return terrainBonuses;
    }

    @Override
    protected final BaseEntity parseData(JsonObject data, Type type,
                                   JsonDeserializationContext context) {
        MyHoldingDialogEntity entity = new MyHoldingDialogEntity();
        entity.holdingType = getString(data, "holdingType");
        entity.holdingNumber = getInt(data, "holdingNumber");
        entity.distance = getInt(data, "distance");
        entity.hasSpecialResource = getBoolean(data, "hasSpecialResource");
        // hasSpecialResource is read on its own and is not compared with whether a specialResource
        // object is present.
        JsonObject sourceSpecialResource = getObject(data, "specialResource");
        MyHoldingDialogEntity.SpecialResource specialResource;
        // A null result from getObject leaves entity.specialResource null; otherwise name,
        // description and specialResourceNameId are copied through setters.
        if (sourceSpecialResource == null) {
            specialResource = null;
        } else {
            specialResource = new MyHoldingDialogEntity.SpecialResource();
            specialResource.setName(getString(sourceSpecialResource, "name"));
            specialResource.setDescription(getString(sourceSpecialResource,
                    "description"));
            specialResource.setSpecialResourceNameId(getInt(
                    sourceSpecialResource, "specialResourceNameId"));
        }
        entity.specialResource = specialResource;
        entity.x = getInt(data, "x");
        entity.y = getInt(data, "y");
        // terrainBonuses is read last; each element is cast to a JSON object before
        // parseTerrainBonuses builds the item.
        entity.terrainBonuses = parseNodeArray(data, "terrainBonuses",
                new BaseParser.NodeParser<MyHoldingDialogEntity.TerrainBonuses>() {

                    @Override
                    public MyHoldingDialogEntity.TerrainBonuses parse(JsonElement element) {
                        JsonObject object = element.getAsJsonObject();
                        return parseTerrainBonuses(object);
                    }
                });
        return entity;
    }

}
