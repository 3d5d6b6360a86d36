/*
 * Builds an AttackGeneralEntity that holds only a list of generals. The list is read from the
 * "generals" key through parseNodeArray, with an anonymous NodeParser that maps one JSON object to
 * one GeneralsItem.
 */
package org.pelrirel.android.v6.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AttackGeneralDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type type, JsonDeserializationContext context) {
        AttackGeneralEntity entity = new AttackGeneralEntity();
        // Each element must be a JSON object, or getAsJsonObject throws. governorInAttackLosses is
        // read as a String, not a number, and the image path comes from the key "img".
        entity.generals = parseNodeArray(json, "generals", new BaseParser.NodeParser<AttackGeneralEntity.GeneralsItem>() {
            @Override
            public final AttackGeneralEntity.GeneralsItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                AttackGeneralEntity.GeneralsItem _generalsItem = new AttackGeneralEntity.GeneralsItem();
                _generalsItem.isGovernor = getBoolean(obj, "isGovernor");
                _generalsItem.governorInAttackLosses = getString(obj, "governorInAttackLosses");
                _generalsItem.id = getInt(obj, "id");
                _generalsItem.imgPath = getString(obj, "img");
                _generalsItem.isBaby = getBoolean(obj, "isBaby");
                _generalsItem.level = getInt(obj, "level");
                _generalsItem.isEmperor = getBoolean(obj, "isEmperor");
                _generalsItem.isHeir = getBoolean(obj, "isHeir");
                return _generalsItem;
            }
        });
        // The type and context parameters go unused, and no element is handed back to Gson.
        return entity;
    }
}
