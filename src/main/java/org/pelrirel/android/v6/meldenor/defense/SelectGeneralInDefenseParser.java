package org.pelrirel.android.v6.meldenor.defense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Turns each "meldeNor" element into a MeldeNorItem. Unlike SelectGovernorParser, the image
 * goes into img and isEmperor is read.
 */
public final class SelectGeneralInDefenseParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        SelectGeneralInDefenseEntity entity = new SelectGeneralInDefenseEntity();
        entity.meldeNor = parseNodeArray(baseNode, "meldeNor", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement jsonElement) {
                SelectGeneralInDefenseEntity.MeldeNorItem meldeNorItem = new SelectGeneralInDefenseEntity.MeldeNorItem();
                JsonObject meldeNorNode = jsonElement.getAsJsonObject();
                meldeNorItem.id = getInt(meldeNorNode, "id");
                meldeNorItem.img = getString(meldeNorNode, "img");
                meldeNorItem.level = getInt(meldeNorNode, "level");
                meldeNorItem.isHeir = getBoolean(meldeNorNode, "isHeir");
                meldeNorItem.isOnMission = getBoolean(meldeNorNode, "isOnMission");
                meldeNorItem.isEmperor = getBoolean(meldeNorNode, "isEmperor");
                meldeNorItem.isBaby = getBoolean(meldeNorNode, "isBaby");
                return meldeNorItem;
            }
        });
        return entity;
    }
}
