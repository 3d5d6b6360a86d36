/*
 * Reads the relocation JSON into a RelocationEntity: three permission flags, a distance, the x and
 * y coordinates and the colony list. Flags default to false and numbers to 0, and ColonyItemParser
 * builds the colony array.
 */
package app.settings.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;

public class RelocationParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
            final JsonDeserializationContext context) {
        RelocationEntity entity = new RelocationEntity();
        entity.setCanGenerateLocation(JsonUtils.getPrimitive(json, "canGenerateLocation") != null ?
                JsonUtils.getPrimitive(json, "canGenerateLocation").getAsBoolean() : false);
        entity.setCanChangeLocation(JsonUtils.getPrimitive(json, "canChangeLocation") != null ?
                JsonUtils.getPrimitive(json, "canChangeLocation").getAsBoolean() : false);
        entity.setCanChangeLocationConditions(JsonUtils.getPrimitive(json, "canChangeLocationConditions") != null ?
                JsonUtils.getPrimitive(json, "canChangeLocationConditions").getAsBoolean() : false);
        entity.setDistance(JsonUtils.getPrimitive(json, "distance") != null ?
                JsonUtils.getPrimitive(json, "distance").getAsInt() : 0);
        // x and y are set independently, so a response with only x, for example 12, gives x 12 and
        // y 0 without failing.
        entity.setX(JsonUtils.getPrimitive(json, "x") != null ?
                JsonUtils.getPrimitive(json, "x").getAsInt() : 0);
        entity.setY(JsonUtils.getPrimitive(json, "y") != null ?
                JsonUtils.getPrimitive(json, "y").getAsInt() : 0);
        // The array returned by getArray is cast to ColonyItem[], so the converter's items must
        // match that element type.
        entity.setColony((RelocationEntity.ColonyItem[]) JsonUtils.getArray(json, "colony", new ColonyItemParser()));
        return entity;
    }
}
