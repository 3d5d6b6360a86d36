/*
 * Maps a flat JSON object describing one building into a BuildingInfoEntity: name, type id,
 * current and maximum level, description, and the isScience and showLevels flags, with no nested
 * objects or arrays to walk.
 */
package org.pelrirel.android.v6.parser.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BuildingInfoParser extends ResponseParser  {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        // The type and context arguments are unused; only the fields of jsonObject feed the
        // entity.
        BuildingInfoEntity data = new BuildingInfoEntity();
        data.setName(getString(jsonObject, "name"));
        data.setTypeId(getInt(jsonObject, "typeId"));
        data.setLevel(getInt(jsonObject, "level"));
        data.setMaxLevel(getInt(jsonObject, "maxLevel"));
        data.setDescription(getString(jsonObject, "description"));
        data.setIsScience(getBoolean(jsonObject, "isScience"));
        data.setShowLevels(getBoolean(jsonObject, "showLevels"));
        return data;
    }
}
