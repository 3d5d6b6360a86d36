/*
 * Builds a WonderEntity from a JSON object. Top-level fields are copied directly, and an optional
 * nested "wonder" object becomes a Wonder with its own optional "resource" and "mapCoordinates"
 * children. The "wonderOwners" array is converted element by element by a WonderOwnerItemFactory
 * that is given this deserializer. When JsonHelper.getObject finds no nested object, the matching
 * field is set to null rather than to an empty object.
 */
package app.wonders2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class WonderDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WonderEntity entity = new WonderEntity();
        JsonObject data = json;
        WonderEntity.Wonder wonder = null;
        // When this lookup yields null, the whole block below is skipped and setWonder receives
        // null, so callers must handle an entity with no wonder.
        JsonObject wonderJson = JsonHelper.getObject(data, "wonder");
        if (wonderJson != null) {
            wonder = new WonderEntity.Wonder();
            wonder.setId(JsonHelper.getInt(wonderJson, "id"));
            wonder.setName(JsonHelper.getString(wonderJson, "name"));
            wonder.setCurrentMaxLevel(JsonHelper.getInt(wonderJson, "currentMaxLevel"));
            wonder.setOwnLevel(JsonHelper.getInt(wonderJson, "ownLevel"));
            wonder.setOwnerName(JsonHelper.getString(wonderJson, "ownerName"));
            wonder.setDescription(JsonHelper.getString(wonderJson, "description"));
            {
                // The resource starts as null so that setResource always runs, storing either a
                // filled Resource or null.
                WonderEntity.Wonder.Resource resource = null;
                JsonObject resourceJson = JsonHelper.getObject(wonderJson, "resource");
                if (resourceJson != null) {
                    resource = new WonderEntity.Wonder.Resource();
                    resource.setType(JsonHelper.getInt(resourceJson, "type"));
                    resource.setAmount(JsonHelper.getInt(resourceJson, "amount"));
                }
                wonder.setResource(resource);
            }
            {
                WonderEntity.Wonder.MapCoordinates mapCoordinates = null;
                JsonObject coordinatesJson = JsonHelper.getObject(wonderJson, "mapCoordinates");
                if (coordinatesJson != null) {
                    mapCoordinates = new WonderEntity.Wonder.MapCoordinates();
                    // The coordinates are read as strings here, while WondersItemFactory reads the
                    // same x and y keys as ints.
                    mapCoordinates.setX(JsonHelper.getString(coordinatesJson, "x"));
                    mapCoordinates.setY(JsonHelper.getString(coordinatesJson, "y"));
                }
                wonder.setMapCoordinates(mapCoordinates);
            }
            wonder.setSufficientResource(JsonHelper.getBoolean(wonderJson, "isSufficientResource"));
            wonder.setStateImage(JsonHelper.getInt(wonderJson, "stateImage"));
        }
        entity.setWonder(wonder);
        entity.setWonderTitle(JsonHelper.getString(data, "wonderTitle"));
        entity.setCanActivateWonder(JsonHelper.getBoolean(data, "canActivateWonder"));
        // The cast holds only if JsonHelper.getArray builds an array of WonderOwnersItem from the
        // factory's results; passing this gives the factory its owning deserializer.
        entity.setWonderOwners((WonderEntity.WonderOwnersItem[]) JsonHelper.getArray(data, "wonderOwners", new WonderOwnerItemFactory(this)));
        return entity;
    }
}
