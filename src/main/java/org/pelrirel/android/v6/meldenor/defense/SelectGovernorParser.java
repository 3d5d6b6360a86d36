/*
 * Supplies the candidate list for SelectGovernorEntity. parseNodeArray calls the anonymous
 * NodeParser for each element, and it copies id, image path, level and the baby, heir and mission
 * flags onto a new item. No nested objects are read.
 */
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
        entity.setMeldeNor(parseNodeArray(baseNode, "meldeNor", new NodeParser<SelectGovernorEntity.MeldeNorItem>() {
            @Override
            public final SelectGovernorEntity.MeldeNorItem parse(JsonElement jsonElement) {
                SelectGovernorEntity.MeldeNorItem meldeNorItem = new SelectGovernorEntity.MeldeNorItem();
                // The element must be a JSON object; Gson's getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject dataNode = jsonElement.getAsJsonObject();
                meldeNorItem.setId(getInt(dataNode, "id"));
                // SelectGeneralInDefenseParser stores this same "img" key through setImg, while
                // this item keeps it through setImgPath, so the two item types hold the image
                // under different setters.
                meldeNorItem.setImgPath(getString(dataNode, "img"));
                meldeNorItem.setBaby(getBoolean(dataNode, "isBaby"));
                meldeNorItem.setLevel(getInt(dataNode, "level"));
                meldeNorItem.setHeir(getBoolean(dataNode, "isHeir"));
                meldeNorItem.setOnMission(getBoolean(dataNode, "isOnMission"));
                return meldeNorItem;
            }
        }));
        return entity;
    }
}
