/*
 * Builds a ResourcesAllProvincesEntity from a JSON object by reading only its holdings array, with
 * each element converted to a HoldingsItem by HoldingsItemDeserializer; other keys of the object
 * are ignored.
 */
package province.resources.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;

public class AllProvincesResourcesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ResourcesAllProvincesEntity resourcesAllProvincesEntity = new ResourcesAllProvincesEntity();
        // The cast relies on JsonUtils.getArray returning a HoldingsItem[]; a new converter is
        // created for each parse.
        ResourcesAllProvincesEntity.HoldingsItem[] holdingsitems = (ResourcesAllProvincesEntity.HoldingsItem[]) JsonUtils.getArray(jsonObject, "holdings", new HoldingsItemDeserializer());
        resourcesAllProvincesEntity.setHoldings(holdingsitems);
        return resourcesAllProvincesEntity;
    }
}
