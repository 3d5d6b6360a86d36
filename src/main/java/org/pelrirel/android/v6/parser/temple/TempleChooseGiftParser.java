/*
 * Builds a TempleChooseGiftEntity from two flags, isUnderAttack and cannotBeEmpty, and the options
 * list. A typed NodeParser turns each options element into an OptionsItem with a type and a
 * maxAmount.
 */
package org.pelrirel.android.v6.parser.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class TempleChooseGiftParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
        TempleChooseGiftEntity entity;

        entity = new TempleChooseGiftEntity();
        entity.isUnderAttack = getBoolean(node, "isUnderAttack");
        entity.cannotBeEmpty = getBoolean(node, "cannotBeEmpty");

        entity.options = parseNodeArray(node, "options", new BaseParser.NodeParser<TempleChooseGiftEntity.OptionsItem>() {
            @Override
            public TempleChooseGiftEntity.OptionsItem parse(JsonElement node) {
                // getAsJsonObject throws IllegalStateException when an options element is not a
                // JSON object, so every option must be an object.
                JsonObject entityNode = node.getAsJsonObject();
                TempleChooseGiftEntity.OptionsItem item = new TempleChooseGiftEntity.OptionsItem();
                item.type = getString(entityNode, "type");
                // maxAmount is kept as a string, the same as the key of that name on
                // TempleChestsParser's selectedOption.
                item.maxAmount = getString(entityNode, "maxAmount");
                return item;
            }
        });

        return entity;
    }

}
