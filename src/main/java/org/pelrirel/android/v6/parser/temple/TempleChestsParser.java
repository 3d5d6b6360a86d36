/*
 * Builds a TempleChestsEntity from a chest response. It first reads the diamond count, two step
 * numbers, three booleans and the freeChestInfo string from the top level. It then reads the
 * selectedOption and wonOption objects, each left null when getObject returns null, and finally
 * the chestTypes list. The NodeParser here is given its item type, so its parse returns
 * ChestTypesItem directly and parseNodeArray needs no explicit type argument.
 */
package org.pelrirel.android.v6.parser.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TempleChestsParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
        TempleChestsEntity entity;

        entity = new TempleChestsEntity();
        entity.availableDiamonds = getInt(node, "availableDiamonds");
        // previousStep and currentStep are read independently, and nothing here checks how one
        // relates to the other.
        entity.previousStep = getInt(node, "previousStep");
        entity.currentStep = getInt(node, "currentStep");
        entity.isBonusChest = getBoolean(node, "isBonusChest");
        entity.fromBonusStep = getBoolean(node, "fromBonusStep");
        entity.haveNextStep = getBoolean(node, "haveNextStep");
        entity.freeChestInfo = getString(node, "freeChestInfo");

        JsonObject selectedOptionObject = getObject(node, "selectedOption");
        TempleChestsEntity.SelectedOption selectedOption;
        if (selectedOptionObject == null) {
            selectedOption = null;
        } else {
            selectedOption = new TempleChestsEntity.SelectedOption();
            selectedOption.type = getString(selectedOptionObject, "type");
            // maxAmount is read as a string while packId is an int, so an amount is never treated
            // as a number in this step.
            selectedOption.maxAmount = getString(selectedOptionObject, "maxAmount");
            selectedOption.packId = getInt(selectedOptionObject, "packId");
        }
        entity.selectedOption = selectedOption;

        JsonObject wonOptionObject = getObject(node, "wonOption");
        TempleChestsEntity.WonOption wonOption;
        if (wonOptionObject == null) {
            wonOption = null;
        } else {
            wonOption = new TempleChestsEntity.WonOption();
            wonOption.type = getString(wonOptionObject, "type");
            // wonOption has only type and amount, again a string, and it has no packId, unlike
            // selectedOption.
            wonOption.amount = getString(wonOptionObject, "amount");
        }
        entity.wonOption = wonOption;

        entity.chestTypes = parseNodeArray(node, "chestTypes", new BaseParser.NodeParser<TempleChestsEntity.ChestTypesItem>() {
            @Override
            public TempleChestsEntity.ChestTypesItem parse(JsonElement node) {
                // getAsJsonObject throws IllegalStateException when a chestTypes element is not a
                // JSON object.
                JsonObject entityNode = node.getAsJsonObject();
                TempleChestsEntity.ChestTypesItem item = new TempleChestsEntity.ChestTypesItem();
                // Each chest type keeps only its price, and the element's other keys are not read.
                item.price = getInt(entityNode, "price");
                return item;
            }
        });

        return entity;
    }

}
