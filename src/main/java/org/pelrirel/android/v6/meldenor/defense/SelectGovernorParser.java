package org.pelrirel.android.v6.meldenor.defense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Turns each "meldeNor" element into a MeldeNorItem. This item has no isEmperor flag.
 */
public final class SelectGovernorParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        SelectGovernorEntity entity = new SelectGovernorEntity();
        entity.meldeNor = parseNodeArray(baseNode, "meldeNor", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement jsonElement) {
                SelectGovernorEntity.MeldeNorItem meldeNorItem = new SelectGovernorEntity.MeldeNorItem();
                JsonObject dataNode = jsonElement.getAsJsonObject();
                meldeNorItem.id = getInt(dataNode, "id");
                // The key "img" is stored in imgPath here, while SelectGeneralInDefenseParser
                // stores the same key in img.
                meldeNorItem.imgPath = getString(dataNode, "img");
                meldeNorItem.isBaby = getBoolean(dataNode, "isBaby");
                meldeNorItem.level = getInt(dataNode, "level");
                meldeNorItem.isHeir = getBoolean(dataNode, "isHeir");
                meldeNorItem.isOnMission = getBoolean(dataNode, "isOnMission");
                return meldeNorItem;
            }
        });
        return entity;
    }
}
