/*
 * Supplies the rewards-specific part of a nomads response: titles and text plus a Rewards object
 * holding the main rank-bracket rewards and the special rewards, while NomadsAbstractParser adds
 * the shared fields.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;

public class NomadsRewardsParser extends NomadsAbstractParser<NomadsRewardsEntity> {
    @Override
    public final NomadsAbstractEntity createNomadsEntity(JsonObject json) {
        NomadsRewardsEntity entity = new NomadsRewardsEntity();

        JsonPrimitive mainTitle = JsonUtils.getPrimitive(json, "mainTitle");
        // Remains null when the response has no rewards key.
        JsonObject rewardsJson = null;
        entity.setMainTitle(mainTitle != null ? mainTitle.getAsString() : null);
        JsonPrimitive mainText = JsonUtils.getPrimitive(json, "mainText");
        entity.setMainText(mainText != null ? mainText.getAsString() : null);
        JsonPrimitive specialTitle = JsonUtils.getPrimitive(json, "specialTitle");
        entity.setSpecialTitle(specialTitle != null ? specialTitle.getAsString() : null);
        JsonElement rewardsElement = json.get("rewards");
        if (rewardsElement != null) {
            rewardsJson = rewardsElement.getAsJsonObject();
        }
        // A Rewards object is attached in every case, whether or not the rewards key is present.
        NomadsRewardsEntity.Rewards rewards = new NomadsRewardsEntity.Rewards();
        rewards.setMain((NomadsRewardsEntity.MainRewardItem[]) JsonUtils.getArray(
                rewardsJson, "main", new MainRewardItemParser(this)));
        rewards.setSpecial((NomadsRewardsEntity.SpecialRewardItem[]) JsonUtils.getArray(
                rewardsJson, "special", new SpecialRewardItemParser()));
        entity.setRewards(rewards);

        return entity;
    }
}
