/*
 * Adds the rules array to a nomads response, with each element handled by NomadsRuleParser; the
 * shared nomads fields come from NomadsAbstractParser.
 */
package app.nomads;

import com.google.gson.JsonObject;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRulesEntity;

public class NomadsRulesParser extends NomadsAbstractParser<NomadsRulesEntity> {
    @Override
    public final NomadsAbstractEntity createNomadsEntity(JsonObject json) {
        NomadsRulesEntity entity = new NomadsRulesEntity();

        // The cast expects getArray to return Rule[].
        entity.setRules((NomadsRulesEntity.Rule[]) JsonUtils.getArray(json, "rules", new NomadsRuleParser()));

        return entity;
    }
}
