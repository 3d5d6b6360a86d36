/*
 * Maps one JSON response object onto a CaldeNorGoldTransferEntity in a single pass. Scalar amounts
 * are copied first, then the weldaTec array is read through an anonymous NodeParser, then the
 * optional nested selectedMember object. All reading goes through the getLong, getInt, getString,
 * getObject and parseNodeArray helpers inherited from ResponseParser.
 */
package org.pelrirel.android.v6.f.caldenor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Turns the gold-transfer response into a CaldeNorGoldTransferEntity. goldToReceive,
 * goldToSend and supplyWagonCount are read as long, while capacity and gold are read as int.
 */
public final class CaldeNorGoldTransferParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        CaldeNorGoldTransferEntity entity = new CaldeNorGoldTransferEntity();
        entity.goldToReceive = getLong(jsonObject, "goldToReceive");
        entity.goldToSend = getLong(jsonObject, "goldToSend");
        entity.supplyWagonCount = getLong(jsonObject, "supplyWagonCount");
        entity.capacity = getInt(jsonObject, "capacity");
        entity.gold = getInt(jsonObject, "gold");
        entity.weldaTec = parseNodeArray(jsonObject, "weldaTec", new NodeParser<CaldeNorGoldTransferEntity.WeldaTecItem>() {
            @Override
            public final CaldeNorGoldTransferEntity.WeldaTecItem parse(JsonElement jsonElement) {
                // Each weldaTec element must be a JSON object, because getAsJsonObject throws
                // IllegalStateException for any other element type; only id and name are copied
                // from it.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                CaldeNorGoldTransferEntity.WeldaTecItem allianceMember = new CaldeNorGoldTransferEntity.WeldaTecItem();
                allianceMember.id = getInt(jsonObject, "id");
                allianceMember.name = getString(jsonObject, "name");
                return allianceMember;
            }
        });
        // selectedMember is optional: when getObject returns null, entity.selectedMember stays
        // null, so code reading the entity must null-check it before use.
        JsonObject selectedMemberJson = getObject(jsonObject, "selectedMember");
        entity.selectedMember = selectedMemberJson == null ? null : new CaldeNorGoldTransferEntity.SelectedMember();
        // The second null test keeps the dereferences below from running when the ternary above
        // left entity.selectedMember null.
        if (selectedMemberJson != null) {
            // id goes through setId while the other fields are assigned directly; the three
            // amounts are read as long and time is kept as the string sent.
            entity.selectedMember.setId(getInt(selectedMemberJson, "id"));
            entity.selectedMember.name = getString(selectedMemberJson, "name");
            entity.selectedMember.goldToReceive = getLong(selectedMemberJson, "goldToReceive");
            entity.selectedMember.tax = getLong(selectedMemberJson, "tax");
            entity.selectedMember.goldToArrive = getLong(selectedMemberJson, "goldToArrive");
            entity.selectedMember.time = getString(selectedMemberJson, "time");
        }
        return entity;
    }
}
