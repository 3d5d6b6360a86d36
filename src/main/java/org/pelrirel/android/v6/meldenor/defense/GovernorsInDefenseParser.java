package org.pelrirel.android.v6.meldenor.defense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Uses the same holding layout as GeneralsInDefenseParser, but the nested object is
 * "selectedGovernor" and has more fields.
 */
public final class GovernorsInDefenseParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        GovernorsEntity entity = new GovernorsEntity();
        entity.holdings = parseNodeArray(baseNode, "holdings", new NodeParser() {
            @Override
            public final Serializable parse(JsonElement jsonElement) {
                GovernorsEntity.HoldingsItem holdingsItem = new GovernorsEntity.HoldingsItem();
                JsonObject holdingsNode = jsonElement.getAsJsonObject();
                holdingsItem.id = getInt(holdingsNode, "id");
                holdingsItem.type = getInt(holdingsNode, "type");
                holdingsItem.number = getInt(holdingsNode, "number");

                // removeSkillsNode holds the "selectedGovernor" object. When getObject gives null,
                // the holding keeps a null selectedGovernor and none of the fields below are read.
                JsonObject removeSkillsNode = getObject(holdingsNode, "selectedGovernor");
                GovernorsEntity.HoldingsItem.SelectedGovernor selectedGovernor = null;
                if (removeSkillsNode != null) {
                    selectedGovernor = new GovernorsEntity.HoldingsItem.SelectedGovernor();
                    selectedGovernor.id = getInt(removeSkillsNode, "id");
                    selectedGovernor.img = getString(removeSkillsNode, "img");
                    selectedGovernor.level = getInt(removeSkillsNode, "level");
                    selectedGovernor.isEmperor = getBoolean(removeSkillsNode, "isEmperor");
                    selectedGovernor.isHeir = getBoolean(removeSkillsNode, "isHeir");
                    selectedGovernor.isOnMission = getBoolean(removeSkillsNode, "isOnMission");
                    selectedGovernor.hasPendingTraining = getBoolean(removeSkillsNode, "hasPendingTraining");
                    selectedGovernor.hasPendingSkills = getBoolean(removeSkillsNode, "hasPendingSkills");
                    // These go beyond the general's set: isBaby, willLoseSkillBonuses and a list
                    // of skill strings.
                    selectedGovernor.isBaby = getBoolean(removeSkillsNode, "isBaby");
                    selectedGovernor.willLoseSkillBonuses = getBoolean(removeSkillsNode, "willLoseSkillBonuses");
                    // Skills are read only inside a selected governor. A holding without a
                    // governor therefore has no skill list at all, not an empty one.
                    selectedGovernor.skills = parseNodeArray(removeSkillsNode, "skills",
                            NodeParser.stringParser);
                }
                holdingsItem.selectedGovernor = selectedGovernor;
                return holdingsItem;
            }
        });
        return entity;
    }
}
