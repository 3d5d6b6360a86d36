/*
 * Builds a BuildScreenPricesEntity whose only filled field is levelsInfo, with each element
 * converted by LevelsInfoItemDeserializer.
 */
package app.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;

public class BuildScreenPricesParser extends EntityParser {
    @Override // app.json.EntityParser
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        BuildScreenPricesEntity buildScreenPricesEntity = new BuildScreenPricesEntity();
        // The element converter is given this parser as its parent and is the only code that
        // shapes each level entry.
        buildScreenPricesEntity.levelsInfo = (BuildScreenPricesEntity.LevelsInfoItem[]) JsonUtils.getArray(jsonObject, "levelsInfo", new LevelsInfoItemDeserializer(this));
        return buildScreenPricesEntity;
    }
}
