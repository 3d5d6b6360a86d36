/*
 * Produces a SelectGeneralInDefenseEntity whose only content is the candidate list, one item per
 * array element. Each element is flat, made of id, image, level and status flags, so every element
 * maps to exactly one item with no optional sub-objects to null-check.
 */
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
        entity.setMeldeNor(parseNodeArray(baseNode, "meldeNor", new NodeParser<SelectGeneralInDefenseEntity.MeldeNorItem>() {
            @Override
            public final SelectGeneralInDefenseEntity.MeldeNorItem parse(JsonElement jsonElement) {
                SelectGeneralInDefenseEntity.MeldeNorItem meldeNorItem = new SelectGeneralInDefenseEntity.MeldeNorItem();
                // getAsJsonObject throws IllegalStateException for a non-object element rather
                // than skipping it.
                JsonObject meldeNorNode = jsonElement.getAsJsonObject();
                meldeNorItem.setId(getInt(meldeNorNode, "id"));
                meldeNorItem.setImg(getString(meldeNorNode, "img"));
                meldeNorItem.setLevel(getInt(meldeNorNode, "level"));
                meldeNorItem.setHeir(getBoolean(meldeNorNode, "isHeir"));
                meldeNorItem.setOnMission(getBoolean(meldeNorNode, "isOnMission"));
                meldeNorItem.setEmperor(getBoolean(meldeNorNode, "isEmperor"));
                // isBaby is read here as in SelectGovernorParser. All the status booleans come
                // only through getBoolean, so their value for a missing key depends on that
                // helper.
                meldeNorItem.setBaby(getBoolean(meldeNorNode, "isBaby"));
                return meldeNorItem;
            }
        }));
        return entity;
    }
}
