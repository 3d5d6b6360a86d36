/*
 * Turns a response that holds a "specialResources" array into a PelveTorSpecialResourcesEntity.
 * parseNodeArray fills its specialResources field by handing each array element to the anonymous
 * NodeParser, which builds one SpecialResourcesItem per element.
 */
package org.pelrirel.android.v6.parser.pelvetor.specialresources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;

public final class PelveTorSpecialResourcesParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type,
            JsonDeserializationContext context) {
        PelveTorSpecialResourcesEntity entity = new PelveTorSpecialResourcesEntity();
        // The anonymous NodeParser runs once per array element, and each element must be a JSON
        // object, since Gson's getAsJsonObject throws for any other kind.
        entity.specialResources = parseNodeArray(jsonObject,
                "specialResources", new NodeParser<PelveTorSpecialResourcesEntity.SpecialResourcesItem>() {
                    @Override
                    public PelveTorSpecialResourcesEntity.SpecialResourcesItem parse(JsonElement node) {
                        // This local shadows the method's jsonObject parameter, so the reads below
                        // take their values from the element, not from the whole response.
                        JsonObject jsonObject = node.getAsJsonObject();
                        PelveTorSpecialResourcesEntity.SpecialResourcesItem item = new PelveTorSpecialResourcesEntity.SpecialResourcesItem();
                        // id, bonusPercent and distance are read as ints, and name, bonusName and
                        // holding as strings, each from the element key of the same name.
                        item.id = getInt(jsonObject, "id");
                        item.name = getString(jsonObject, "name");
                        item.bonusName = getString(jsonObject, "bonusName");
                        item.bonusPercent = getInt(jsonObject, "bonusPercent");
                        item.holding = getString(jsonObject, "holding");
                        item.distance = getInt(jsonObject, "distance");

                        return item;
                    }
                });
        return entity;
    }
}
