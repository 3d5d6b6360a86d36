/*
 * Builds a GovernmentsEntity from a response with four flat values, then up to three optional
 * sections, each handled only when its key is present: a "governments" object whose contents
 * become Government records, a "changeWarning" object, and an "anarchyData" object. Lists of text
 * lines become String arrays by handing parseNodes a NodeParser that returns each element's
 * string. The success flag is read last, under the key "success", into isSuccessful.
 */
package org.pelrirel.android.v6.parse.governments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GovernmentsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        GovernmentsEntity governmentsEntity = new GovernmentsEntity();
        governmentsEntity.canUse = getBoolean(jsonObject, "canUse");
        governmentsEntity.currentGovernment = getInt(jsonObject, "currentGovernment");
        governmentsEntity.changeGovernmentInfo = getString(jsonObject, "changeGovernmentInfo");
        governmentsEntity.cantActivateInfo = getString(jsonObject, "cantActivateInfo");
        // Unlike the nested lists below, the governments node is read with getAsJsonObject, so it
        // must be a JSON object rather than an array; when the key is absent, governments is left
        // unassigned.
        if (jsonObject.has("governments")) {
            governmentsEntity.governments = (GovernmentsEntity.Government[]) parseNodes(jsonObject.getAsJsonObject("governments"), new BaseParser.NodeParser() {
                @Override
                public final Serializable parse(JsonElement element) {
                    JsonObject governmentNode = element.getAsJsonObject();
                    GovernmentsEntity.Government government = new GovernmentsEntity.Government();
                    government.title = GovernmentsParser.this.getString(governmentNode, "title");
                    government.slogan = GovernmentsParser.this.getString(governmentNode, "slogan");
                    // positive and negative are optional per government; a missing key leaves
                    // positives or negatives unassigned rather than set to an empty array.
                    if (governmentNode.has("positive")) {
                        government.positives = (String[]) GovernmentsParser.this.parseNodes(governmentNode.getAsJsonArray("positive"), new BaseParser.NodeParser() {
                            @Override
                            public final Serializable parse(JsonElement element) {
                                // Gson's getAsString needs each list element to be a primitive; an
                                // object element throws instead of returning text.
                                return element.getAsString();
                            }
                        });
                    }
                    if (governmentNode.has("negative")) {
                        government.negatives = (String[]) GovernmentsParser.this.parseNodes(governmentNode.getAsJsonArray("negative"), new BaseParser.NodeParser() {
                            @Override
                            public final Serializable parse(JsonElement element) {
                                return element.getAsString();
                            }
                        });
                    }
                    return government;
                }
            });
        }
        if (jsonObject.has("changeWarning")) {
            JsonObject warningObject = jsonObject.getAsJsonObject("changeWarning");
            GovernmentsEntity.Warning warning = new GovernmentsEntity.Warning();
            warning.message = getString(warningObject, "message");
            // A warning carries only negatives, read from its own "negative" key, so the same
            // anonymous string NodeParser appears three times in this method.
            if (warningObject.has("negative")) {
                warning.negatives = (String[]) parseNodes(warningObject.getAsJsonArray("negative"), new BaseParser.NodeParser() {
                    @Override
                    public final Serializable parse(JsonElement element) {
                        return element.getAsString();
                    }
                });
            }
            governmentsEntity.changeWarning = warning;
        }
        if (jsonObject.has("anarchyData")) {
            JsonObject anarchyObject = jsonObject.getAsJsonObject("anarchyData");
            GovernmentsEntity.AnarchyData anarchyData = new GovernmentsEntity.AnarchyData();
            anarchyData.previousGovernment = getInt(anarchyObject, "previousGovernment");
            anarchyData.nextGovernment = getInt(anarchyObject, "nextGovernment");
            // timeLeft is read as a long, while the two government numbers above are ints.
            anarchyData.timeLeft = getLong(anarchyObject, "timeLeft");
            governmentsEntity.anarchyData = anarchyData;
        }
        // The JSON key "success" feeds the differently named isSuccessful field.
        governmentsEntity.isSuccessful = getBoolean(jsonObject, "success");
        return governmentsEntity;
    }
}
