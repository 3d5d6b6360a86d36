/*
 * Builds a TempleHistoryEntity from the current step number and two lists parsed with typed
 * NodeParsers. In rewardHistory each element gives a type and an amount. In unlockedChestTypes
 * each element gives opened and total counts, an image number and a name.
 */
package org.pelrirel.android.v6.parser.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TempleHistoryParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
        TempleHistoryEntity entity;

        entity = new TempleHistoryEntity();
        entity.currentStep = getInt(node, "currentStep");

        entity.rewardHistory = parseNodeArray(node, "rewardHistory", new BaseParser.NodeParser<TempleHistoryEntity.RewardHistoryItem>() {
            @Override
            public TempleHistoryEntity.RewardHistoryItem parse(JsonElement node) {
                JsonObject entityNode = node.getAsJsonObject();
                TempleHistoryEntity.RewardHistoryItem item = new TempleHistoryEntity.RewardHistoryItem();
                item.type = getString(entityNode, "type");
                // amount is stored as a string, as in the wonOption that TempleChestsParser reads.
                item.amount = getString(entityNode, "amount");
                return item;
            }
        });

        entity.unlockedChestTypes = parseNodeArray(node, "unlockedChestTypes", new BaseParser.NodeParser<TempleHistoryEntity.UnlockedChestTypesItem>() {
            @Override
            public TempleHistoryEntity.UnlockedChestTypesItem parse(JsonElement node) {
                // getAsJsonObject throws IllegalStateException when an unlockedChestTypes element
                // is not a JSON object.
                final JsonObject entityNode = node.getAsJsonObject();
                final TempleHistoryEntity.UnlockedChestTypesItem item = new TempleHistoryEntity.UnlockedChestTypesItem();
                // openedCount and totalCount are stored as received, and nothing checks that the
                // opened count stays within the total.
                item.openedCount = getInt( entityNode, "openedCount" );
                item.totalCount = getInt( entityNode, "totalCount" );
                // image is stored one below the response value, so 3 becomes 2 and 1 becomes 0. A
                // 0 in the response becomes -1, and whatever getInt returns for a missing key is
                // also reduced by one.
                item.image = getInt( entityNode, "image" ) - 1;
                item.name = getString( entityNode, "name" );
                return item;
            }
        });
        return entity;
    }

}
