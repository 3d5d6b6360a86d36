/*
 * Builds a BarbarianCampEntity from a barbarian camp response. It copies ids, type and level
 * names, distance, map coordinates, army size and an optional availableActions block. The
 * availableActions object is copied into a nested entity only when getObject returns it; otherwise
 * the field is null.
 */
package org.pelrirel.android.v6.f.x.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BarbarianCampParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject object, Type type, JsonDeserializationContext context) {
        BarbarianCampEntity model = new BarbarianCampEntity();
        model.id = getInt(object, "id");
        model.nomadCampId = getString(object, "nomadCampId");
        model.nomadCampTypeName = getString(object, "nomadCampTypeName");
        // level and type come from the keys levelNC and typeNC, not from level and type. Both are
        // kept as strings, unlike NpcParser, which reads level as an int.
        model.level = getString(object, "levelNC");
        model.distance = getInt(object, "distance");
        // A null here leaves the whole availableActions field null rather than an object with
        // false flags, so callers must check it before reading canAnnex or the other flags.
        JsonObject node = getObject(object, "availableActions");
        if (node == null)
            model.availableActions = null;
        else {
            model.availableActions = new BarbarianCampEntity.AvailableActions();
            model.availableActions.canAnnex = getBoolean(node,
                    "canAnnex");
            model.availableActions.canTurnIntoDormelix = getBoolean(node,
                    "canTurnIntoDormelix");
            model.availableActions.canAttack = getBoolean(node,
                    "canAttack");
            model.availableActions.canSpy = getBoolean(node,
                    "canSpy");
            model.availableActions.canAddBookmark = getBoolean(node,
                    "canAddBookmark");
        }
        model.y = getInt(object, "y");
        model.x = getInt(object, "x");
        model.type = getString(object, "typeNC");
        model.totalArmyCount = getInt(object, "totalArmyCount");
        return model;
    }
}
