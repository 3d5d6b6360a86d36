/*
 * Builds a TerrainEntity for one map location from a response object. It reads a distance, an
 * optional specialResource sub-object, the terrain type, a bonuses array and an actions array, and
 * a bookmark flag. Each array is mapped by its own NodeParser, the sub-object is read only when
 * present, and each call returns a new entity.
 */
package org.pelrirel.android.v6.parser.terrain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TerrainParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        TerrainEntity terrainEntity = new TerrainEntity();
        terrainEntity.distance = getInt(json, "distance");
        // specialResource is optional: when getObject returns null, the field stays null instead
        // of holding an empty object, so consumers need a null check.
        JsonObject specialResourceJson = getObject(json, "specialResource");
        TerrainEntity.SpecialResource specialResource = null;
        if (specialResourceJson != null) {
            specialResource = new TerrainEntity.SpecialResource();
            specialResource.id = getInt(specialResourceJson, "id");
            specialResource.name = getString(specialResourceJson, "name");
            specialResource.description = getString(specialResourceJson, "description");
            // specialResourceNameId is a separate int from id, and both are copied as given.
            specialResource.specialResourceNameId = getInt(specialResourceJson, "specialResourceNameId");
        }
        terrainEntity.specialResource = specialResource;
        terrainEntity.terrainType = getString(json, "terrainType");
        // A bonus value is kept as a string rather than a number, so whatever text the response
        // carries reaches the entity unchanged.
        terrainEntity.terrainBonuses = parseNodeArray(json, "terrainBonuses", new BaseParser.NodeParser<TerrainEntity.TerrainBonusesItem>() {
            @Override
            public final TerrainEntity.TerrainBonusesItem parse(JsonElement element) {
                // A terrainBonuses element that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException, which aborts the parse.
                JsonObject itemJson = element.getAsJsonObject();
                TerrainEntity.TerrainBonusesItem terrainBonusesItem = new TerrainEntity.TerrainBonusesItem();
                terrainBonusesItem.text = TerrainParser.this.getString(itemJson, "text");
                terrainBonusesItem.value = TerrainParser.this.getString(itemJson, "value");
                terrainBonusesItem.isContributing = TerrainParser.this.getBoolean(itemJson, "isContributing");
                return terrainBonusesItem;
            }
        });
        // Each found action's disabled flag and reason are read independently, so disabledReason
        // is stored whatever isDisabled holds.
        terrainEntity.foundActions = parseNodeArray(json, "foundActions", new BaseParser.NodeParser<TerrainEntity.FoundActionsItem>() {
            @Override
            public final TerrainEntity.FoundActionsItem parse(JsonElement element) {
                JsonObject itemJson = element.getAsJsonObject();
                TerrainEntity.FoundActionsItem foundActionsItem = new TerrainEntity.FoundActionsItem();
                foundActionsItem.action = TerrainParser.this.getString(itemJson, "action");
                foundActionsItem.isDisabled = TerrainParser.this.getBoolean(itemJson, "isDisabled");
                foundActionsItem.disabledReason = TerrainParser.this.getString(itemJson, "disabledReason");
                return foundActionsItem;
            }
        });
        // canAddBookmark is read after both arrays, but that order has no effect, because each
        // read writes its own field.
        terrainEntity.canAddBookmark = getBoolean(json, "canAddBookmark");
        return terrainEntity;
    }
}
