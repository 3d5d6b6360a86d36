/*
 * Reads a single wonder's detail response into a WonderEntity by assigning its public fields
 * directly. An optional wonder object may contain two optional nested objects, resource and
 * mapCoordinates. The title, activation flag and owners list are read from the top level. Each
 * nested object is built only when getObject returns non-null.
 */
package org.pelrirel.android.v6.f.wonders;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class WonderParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        // resource and mapCoordinates are only assigned inside the non-null wonder branch, and
        // each is set in both of its own branches before it is stored.
        WonderEntity.Wonder wonder;
        WonderEntity.Wonder.MapCoordinates mapCoordinates;
        WonderEntity.Wonder.Resource resource;
        WonderEntity wonderEntity = new WonderEntity();
        // When wonder is absent, getObject yields null and the resource and coordinates lookups
        // are skipped entirely. The entity then has a null wonder but still gets its title, flag
        // and owners.
        JsonObject wonderObject = getObject(json, "wonder");
        if (wonderObject == null) {
            wonder = null;
        } else {
            // parsedWonder is filled completely before it is assigned to wonder, so wonder only
            // ever refers to a finished object.
            WonderEntity.Wonder parsedWonder = new WonderEntity.Wonder();
            parsedWonder.id = getInt(wonderObject, "id");
            parsedWonder.name = getString(wonderObject, "name");
            parsedWonder.currentMaxLevel = getInt(wonderObject, "currentMaxLevel");
            parsedWonder.ownLevel = getInt(wonderObject, "ownLevel");
            parsedWonder.ownerName = getString(wonderObject, "ownerName");
            parsedWonder.description = getString(wonderObject, "description");
            JsonObject resourceObject = getObject(wonderObject, "resource");
            if (resourceObject == null) {
                resource = null;
            } else {
                resource = new WonderEntity.Wonder.Resource();
                resource.type = getInt(resourceObject, "type");
                // The resource type and amount are both ints. This parser compares amount with
                // nothing; sufficiency comes from the isSufficientResource value read below.
                resource.amount = getInt(resourceObject, "amount");
            }
            parsedWonder.resource = resource;
            JsonObject coordinatesObject = getObject(wonderObject, "mapCoordinates");
            if (coordinatesObject == null) {
                mapCoordinates = null;
            } else {
                mapCoordinates = new WonderEntity.Wonder.MapCoordinates();
                // Map coordinates arrive as the strings x and y, so callers must convert them
                // before doing arithmetic.
                mapCoordinates.x = getString(coordinatesObject, "x");
                mapCoordinates.y = getString(coordinatesObject, "y");
            }
            parsedWonder.mapCoordinates = mapCoordinates;
            parsedWonder.isSufficientResource = getBoolean(wonderObject, "isSufficientResource");
            parsedWonder.stateImage = getInt(wonderObject, "stateImage");
            wonder = parsedWonder;
        }
        wonderEntity.wonder = wonder;
        wonderEntity.wonderTitle = getString(json, "wonderTitle");
        wonderEntity.canActivateWonder = getBoolean(json, "canActivateWonder");
        // wonderOwners is a top-level sibling of wonder, so it is parsed even when wonder is
        // absent. Each element must be a JSON object or getAsJsonObject throws.
        wonderEntity.wonderOwners = parseNodeArray(json, "wonderOwners", new BaseParser.NodeParser<WonderEntity.WonderOwnersItem>() {
            @Override
            public final WonderEntity.WonderOwnersItem parse(JsonElement element) {
                JsonObject node = element.getAsJsonObject();
                WonderEntity.WonderOwnersItem wonderOwnersItem = new WonderEntity.WonderOwnersItem();
                wonderOwnersItem.userName = getString(node, "userName");
                wonderOwnersItem.level = getInt(node, "level");
                wonderOwnersItem.isActive = getBoolean(node, "isActive");
                wonderOwnersItem.isOwn = getBoolean(node, "isOwn");
                return wonderOwnersItem;
            }
        });
        return wonderEntity;
    }
}
