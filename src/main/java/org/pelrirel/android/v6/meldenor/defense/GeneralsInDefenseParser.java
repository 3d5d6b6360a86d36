/*
 * Converts the "holdings" array into GeneralsInDefenseEntity.HoldingsItem objects, each with id,
 * type and number plus an optional selectedGeneral sub-object. parseNodeArray calls the anonymous
 * NodeParser once per element, and the list it returns goes straight to setHoldings. A holding
 * with no general gets a null SelectedGeneral rather than an empty one, so consumers must
 * null-check before reading general fields.
 */
package org.pelrirel.android.v6.meldenor.defense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GeneralsInDefenseParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        GeneralsInDefenseEntity entity = new GeneralsInDefenseEntity();
        entity.setHoldings(parseNodeArray(baseNode, "holdings", new NodeParser<GeneralsInDefenseEntity.HoldingsItem>() {
            @Override
            public final GeneralsInDefenseEntity.HoldingsItem parse(JsonElement jsonElement) {
                GeneralsInDefenseEntity.HoldingsItem holdingsItem = new GeneralsInDefenseEntity.HoldingsItem();
                // getAsJsonObject throws IllegalStateException for a non-object element instead of
                // skipping it.
                JsonObject holdingsNode = jsonElement.getAsJsonObject();
                holdingsItem.setId(getInt(holdingsNode, "id"));
                holdingsItem.setType(getInt(holdingsNode, "type"));
                holdingsItem.setNumber(getInt(holdingsNode, "number"));

                // The null check below treats a null result from getObject as a holding with no
                // general assigned.
                JsonObject selectedGeneralNode = getObject(holdingsNode, "selectedGeneral");
                // Starting from null lets the single setSelectedGeneral call below cover both the
                // assigned and the empty case.
                GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral selectedGeneral = null;
                if (selectedGeneralNode != null) {
                    selectedGeneral = new GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral();
                    selectedGeneral.setId(getInt(selectedGeneralNode, "id"));
                    selectedGeneral.setImg(getString(selectedGeneralNode, "img"));
                    selectedGeneral.setLevel(getInt(selectedGeneralNode, "level"));
                    // Unlike the governor parser, a general records no isBaby flag, skill list or
                    // willLoseSkillBonuses, only the two pending-state booleans hasPendingTraining
                    // and hasPendingSkills.
                    selectedGeneral.setEmperor(getBoolean(selectedGeneralNode, "isEmperor"));
                    selectedGeneral.setHeir(getBoolean(selectedGeneralNode, "isHeir"));
                    selectedGeneral.setOnMission(getBoolean(selectedGeneralNode, "isOnMission"));
                    selectedGeneral.setPendingTraining(getBoolean(selectedGeneralNode, "hasPendingTraining"));
                    selectedGeneral.setPendingSkills(getBoolean(selectedGeneralNode, "hasPendingSkills"));
                }
                holdingsItem.setSelectedGeneral(selectedGeneral);
                return holdingsItem;
            }
        }));
        return entity;
    }
}
