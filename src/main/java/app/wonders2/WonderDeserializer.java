/*
 * Builds a WonderEntity from a JSON object. The optional nested "wonder" object, with its own
 * optional "resource" and "mapCoordinates" objects, is read into WonderEntity.Wonder and its
 * nested classes. The top-level title, activation flag and the wonderOwners array are read next,
 * and the array is delegated element by element to a WonderOwnerItemFactory.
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
        // When getObject yields null, the wonder remains null and none of the nested fields are
        // read.
        JsonObject obj = JsonHelper.getObject(data, "wonder");
        if (obj != null) {
            wonder = new WonderEntity.Wonder();
            wonder.setId(JsonHelper.getInt(obj, "id"));
            wonder.setName(JsonHelper.getString(obj, "name"));
            wonder.setCurrentMaxLevel(JsonHelper.getInt(obj, "currentMaxLevel"));
            wonder.setOwnLevel(JsonHelper.getInt(obj, "ownLevel"));
            wonder.setOwnerName(JsonHelper.getString(obj, "ownerName"));
            wonder.setDescription(JsonHelper.getString(obj, "description"));
            {
                WonderEntity.Wonder.Resource resource = null;
                // A wonder whose "resource" comes back null is stored with a null resource instead
                // of an empty one.
                JsonObject obj2 = JsonHelper.getObject(obj, "resource");
                if (obj2 != null) {
                    resource = new WonderEntity.Wonder.Resource();
                    resource.setType(JsonHelper.getInt(obj2, "type"));
                    resource.setAmount(JsonHelper.getInt(obj2, "amount"));
                }
                wonder.setResource(resource);
            }
            {
                WonderEntity.Wonder.MapCoordinates mapCoordinates = null;
                // Like the resource, absent coordinates leave a null field rather than a default.
                JsonObject obj3 = JsonHelper.getObject(obj, "mapCoordinates");
                if (obj3 != null) {
                    mapCoordinates = new WonderEntity.Wonder.MapCoordinates();
                    // Here x and y are read as strings, whereas WondersItemFactory reads the same
                    // keys as ints.
                    mapCoordinates.setX(JsonHelper.getString(obj3, "x"));
                    mapCoordinates.setY(JsonHelper.getString(obj3, "y"));
                }
                wonder.setMapCoordinates(mapCoordinates);
            }
            // The JSON key has an "is" prefix that the setter name drops.
            wonder.setSufficientResource(JsonHelper.getBoolean(obj, "isSufficientResource"));
            wonder.setStateImage(JsonHelper.getInt(obj, "stateImage"));
        }
        // This runs even when no wonder object was found, so the entity always receives a value
        // for this field, possibly null.
        entity.setWonder(wonder);
        entity.setWonderTitle(JsonHelper.getString(data, "wonderTitle"));
        entity.setCanActivateWonder(JsonHelper.getBoolean(data, "canActivateWonder"));
        // getArray builds each owner through the factory, and the result is cast to
        // WonderOwnersItem[].
        entity.setWonderOwners((WonderEntity.WonderOwnersItem[]) JsonHelper.getArray(data, "wonderOwners", new WonderOwnerItemFactory(this)));
        return entity;
    }
}
