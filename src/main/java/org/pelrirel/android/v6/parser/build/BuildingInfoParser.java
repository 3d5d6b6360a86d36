package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Maps a single building's info response. It is a flat object with no nested arrays.
 */
public final class BuildingInfoParser extends ResponseParser  {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BuildingInfoEntity data = new BuildingInfoEntity();
        data.name = getString(jsonObject, "name");
        data.typeId = getInt(jsonObject, "typeId");
        data.level = getInt(jsonObject, "level");
        data.maxLevel = getInt(jsonObject, "maxLevel");
        data.description = getString(jsonObject, "description");
        // Flags are copied as sent; this parser does not check that level is within maxLevel.
        data.isScience = getBoolean(jsonObject, "isScience");
        data.showLevels = getBoolean(jsonObject, "showLevels");
        return data;
    }
}
