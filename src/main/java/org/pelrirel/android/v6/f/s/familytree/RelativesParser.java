/*
 * Builds a RelativesEntity from the response data: the owner's userName plus one RelativesItem per
 * element of the "relatives" array. parseNodeArray walks the array and hands each element to the
 * anonymous NodeParser, which copies id, name, image path and status flags onto a fresh item. Only
 * isAlive gets special handling, so a relative counts as living unless the response says
 * otherwise.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * parseData is the only override; it returns the filled entity typed as BaseEntity, the common
 * base type shared by all of these parsers.
 */
public final class RelativesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        RelativesEntity entity = new RelativesEntity();
        entity.userName = getString(baseNode, "userName");
        entity.relatives = parseNodeArray(baseNode, "relatives", new NodeParser<RelativesEntity.RelativesItem>() {
            @Override
            public final RelativesEntity.RelativesItem parse(JsonElement jsonElement) {
                RelativesEntity.RelativesItem relativesItem = new RelativesEntity.RelativesItem();
                // Gson's getAsJsonObject throws IllegalStateException when an array element is not
                // a JSON object, so a malformed element is not silently skipped.
                JsonObject relativesNode = jsonElement.getAsJsonObject();
                relativesItem.id = getInt(relativesNode, "id");
                relativesItem.name = getString(relativesNode, "name");
                // The JSON key is "img" but the field is imgPath; SelectGovernorParser uses the
                // same pairing, while the defense parsers store the key through setImg.
                relativesItem.imgPath = getString(relativesNode, "img");
                relativesItem.isBaby = getBoolean(relativesNode, "isBaby");
                relativesItem.isHeir = getBoolean(relativesNode, "isHeir");
                // A missing "isAlive" key means alive, so {"id":3} gives isAlive true and
                // {"id":3,"isAlive":false} gives false. The other flags go straight through
                // getBoolean, so their value for an absent key is whatever that helper returns.
                if (relativesNode.has("isAlive")) {
                    relativesItem.isAlive = getBoolean(relativesNode, "isAlive");
                } else {
                    relativesItem.isAlive = true;
                }
                relativesItem.isOnMission = getBoolean(relativesNode, "isOnMission");
                relativesItem.hasPendingGovernorSkills = getBoolean(relativesNode,
                        "hasPendingGovernorSkills");
                relativesItem.hasPendingGeneralSkills = getBoolean(relativesNode,
                        "hasPendingGeneralSkills");
                relativesItem.hasPendingGovernorTraining = getBoolean(relativesNode,
                        "hasPendingGovernorTraining");
                relativesItem.hasPendingGeneralTraining = getBoolean(relativesNode,
                        "hasPendingGeneralTraining");
                return relativesItem;
            }
        });
        return entity;
    }
}
