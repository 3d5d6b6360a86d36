/*
 * Builds the schedule view of a nomads response: the war income text, an optional warIncome block
 * with wood, iron and time left, the current wave number, the waves decoded by NomadsWaveParser,
 * and the income rules text. NomadsAbstractParser fills the common nomads fields afterwards on the
 * same entity.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsScheduleEntity;

public class NomadsScheduleParser extends NomadsAbstractParser<NomadsScheduleEntity> {
    @Override
    public final NomadsAbstractEntity createNomadsEntity(JsonObject json) {
        NomadsScheduleEntity entity = new NomadsScheduleEntity();

        JsonPrimitive warIncomeInfo = JsonUtils.getPrimitive(json, "warIncomeInfo");
        entity.setWarIncomeInfo(warIncomeInfo != null ? warIncomeInfo.getAsString() : null);
        // warIncome is optional; without the key the entity gets a null WarIncome rather than one
        // filled with zeros.
        JsonElement warIncomeElement = json.get("warIncome");
        JsonObject war_income;
        if (warIncomeElement != null) {
            war_income = warIncomeElement.getAsJsonObject();
        } else {
            war_income = null;
        }
        NomadsScheduleEntity.WarIncome warIncome;
        if (war_income == null) {
            warIncome = null;
        } else {
            warIncome = new NomadsScheduleEntity.WarIncome();
            // Wood and iron go through getLong, while timeLeft uses the int pattern and defaults
            // to 0.
            warIncome.setWood(JsonUtils.getLong(war_income, "wood"));
            warIncome.setIron(JsonUtils.getLong(war_income, "iron"));
            JsonPrimitive timeLeft = JsonUtils.getPrimitive(war_income, "timeLeft");
            warIncome.setTimeLeft(timeLeft != null ? timeLeft.getAsInt() : 0);
        }
        entity.setWarIncome(warIncome);
        JsonPrimitive currentWave = JsonUtils.getPrimitive(json, "currentWave");
        // A missing currentWave becomes 0.
        entity.setCurrentWave(currentWave != null ? currentWave.getAsInt() : 0);
        // Wave elements are converted by NomadsWaveParser, and the cast requires a Wave[] result.
        entity.setWaves((NomadsScheduleEntity.Wave[]) JsonUtils.getArray(json, "waves", new NomadsWaveParser()));
        JsonPrimitive warIncomeRules = JsonUtils.getPrimitive(json, "warIncomeRules");
        entity.setWarIncomeRules(warIncomeRules != null ? warIncomeRules.getAsString() : null);

        return entity;
    }
}
