/*
 * Parses the "holdings" array into GovernorsEntity.HoldingsItem objects in the same way as
 * GeneralsInDefenseParser, but reads an optional "selectedGovernor" object instead. The governor
 * carries extra data: isBaby, willLoseSkillBonuses and a nested "skills" array. The nested parsing
 * runs inside the per-holding callback, so one call to parseData builds the whole tree.
 */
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

public final class GovernorsInDefenseParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        GovernorsEntity entity = new GovernorsEntity();
        entity.setHoldings(parseNodeArray(baseNode, "holdings", new NodeParser<GovernorsEntity.HoldingsItem>() {
            @Override
            public final GovernorsEntity.HoldingsItem parse(JsonElement jsonElement) {
                GovernorsEntity.HoldingsItem holdingsItem = new GovernorsEntity.HoldingsItem();
                // getAsJsonObject throws IllegalStateException if a holdings element is not a JSON
                // object.
                JsonObject holdingsNode = jsonElement.getAsJsonObject();
                holdingsItem.setId(getInt(holdingsNode, "id"));
                holdingsItem.setType(getInt(holdingsNode, "type"));
                holdingsItem.setNumber(getInt(holdingsNode, "number"));

                // The local is named removeSkillsNode but holds the "selectedGovernor" object; a
                // null result leaves the holding with a null governor.
                JsonObject removeSkillsNode = getObject(holdingsNode, "selectedGovernor");
                GovernorsEntity.HoldingsItem.SelectedGovernor selectedGovernor = null;
                if (removeSkillsNode != null) {
                    selectedGovernor = new GovernorsEntity.HoldingsItem.SelectedGovernor();
                    selectedGovernor.setId(getInt(removeSkillsNode, "id"));
                    selectedGovernor.setImg(getString(removeSkillsNode, "img"));
                    selectedGovernor.setLevel(getInt(removeSkillsNode, "level"));
                    selectedGovernor.setEmperor(getBoolean(removeSkillsNode, "isEmperor"));
                    selectedGovernor.setHeir(getBoolean(removeSkillsNode, "isHeir"));
                    selectedGovernor.setOnMission(getBoolean(removeSkillsNode, "isOnMission"));
                    selectedGovernor.setPendingTraining(getBoolean(removeSkillsNode, "hasPendingTraining"));
                    selectedGovernor.setPendingSkills(getBoolean(removeSkillsNode, "hasPendingSkills"));
                    selectedGovernor.setBaby(getBoolean(removeSkillsNode, "isBaby"));
                    selectedGovernor.setWillLoseSkillBonuses(getBoolean(removeSkillsNode, "willLoseSkillBonuses"));
                    // Reuses the shared NodeParser.stringParser for the nested "skills" array
                    // instead of an anonymous parser; the resulting list goes straight to
                    // setSkills.
                    selectedGovernor.setSkills(parseNodeArray(removeSkillsNode, "skills",
                            NodeParser.stringParser));
                }
                holdingsItem.setSelectedGovernor(selectedGovernor);
                return holdingsItem;
            }
        }));
        return entity;
    }
}
