/*
 * Decodes one main-reward bracket: a rank range from fromRank to toRank and the items awarded for
 * it, with each item parsed by EvlaViaItemParser.
 */
package app.nomads;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.nomads.NomadsRewardsEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;

class MainRewardItemParser implements JsonUtils.ElementConverter {
    /**
     * Holds the NomadsRewardsParser that created this converter, as passed to the constructor.
     */
    public final NomadsRewardsParser rewardsParser;

    public MainRewardItemParser(NomadsRewardsParser rewardsParser) {
        this.rewardsParser = rewardsParser;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject json = jsonElement.getAsJsonObject();
        NomadsRewardsEntity.MainRewardItem item = new NomadsRewardsEntity.MainRewardItem();

        JsonPrimitive fromRank = JsonUtils.getPrimitive(json, "fromRank");
        // Missing bounds default to 0, so an object holding only toRank 10 gives the range 0 to
        // 10.
        item.setFromRank(fromRank != null ? fromRank.getAsInt() : 0);
        JsonPrimitive toRank = JsonUtils.getPrimitive(json, "toRank");
        item.setToRank(toRank != null ? toRank.getAsInt() : 0);
        item.setItems((EvlaViaEntity.Item[]) JsonUtils.getArray(json, "items", new EvlaViaItemParser()));

        return item;
    }
}
