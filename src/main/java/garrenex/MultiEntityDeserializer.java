/*
 * Builds one of six entity types from a JSON object, where the type comes from the variant number
 * fixed at construction, not from the JSON content or from typeOfT. Each case creates a new
 * entity, copies a fixed set of keys into it through JsonHelper getters, and returns it; the
 * context argument is never used. Because the variant is final, one instance always yields the
 * same entity type, so each target type needs its own instance.
 */
package garrenex;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixClaimEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;

public final class MultiEntityDeserializer extends EntityDeserializer {
    // Selects which entity this deserializer builds
    public final int variant;

    /**
     * No range check is made here, so any out-of-range number only shows up later, when
     * deserialize falls through to the default branch.
     */
    public MultiEntityDeserializer(int variant) {
        this.variant = variant;
    }

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // Only 0 to 4 have their own case. Any other value, negative ones included, yields a
        // ValdeNixClaimEntity.
        switch (this.variant) {
            case 0:
                NewsArchiveEntity newsArchiveEntity = new NewsArchiveEntity();
                // All three news fields are copied as strings exactly as JsonHelper returns them;
                // the date is not parsed.
                newsArchiveEntity.setTitle(JsonHelper.getString(json, "title"));
                newsArchiveEntity.setDate(JsonHelper.getString(json, "date"));
                newsArchiveEntity.setText(JsonHelper.getString(json, "text"));
                return newsArchiveEntity;
            case 1:
                OnlineClaimedRewardEntity onlineClaimedRewardEntity = new OnlineClaimedRewardEntity();
                // Only the first message's text is kept; a missing or empty "messages" array
                // leaves the text unset.
                JsonArray messages = json.getAsJsonArray("messages");
                if (messages != null && messages.size() > 0) {
                    // If the first element is not a JSON object, Gson's getAsJsonObject throws, so
                    // deserialization fails instead of just leaving the text unset.
                    onlineClaimedRewardEntity.setText(JsonHelper.getString(messages.get(0).getAsJsonObject(), "text"));
                }
                // The success flag is read whether or not a message text was found.
                onlineClaimedRewardEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return onlineClaimedRewardEntity;
            case 2:
                SimpleResourcesEntity  simpleResourcesEntity = new SimpleResourcesEntity();
                // The four resource amounts are read as ints, one key each, in no order that
                // matters.
                simpleResourcesEntity.setGold(JsonHelper.getInt(json, "gold"));
                simpleResourcesEntity.setStone(JsonHelper.getInt(json, "stone"));
                simpleResourcesEntity.setIron(JsonHelper.getInt(json, "iron"));
                simpleResourcesEntity.setWood(JsonHelper.getInt(json, "wood"));
                return simpleResourcesEntity;
                
            case 3:
                InfiltrateSpiesEntity infiltrateSpiesEntity = new InfiltrateSpiesEntity();
                // This case reads "isSuccessfull" rather than the "success" key used by case 1 and
                // the default branch, so renaming it would stop it matching the incoming JSON.
                infiltrateSpiesEntity.setSuccess(JsonHelper.getBoolean(json, "isSuccessfull"));
                return infiltrateSpiesEntity;
            case 4:
                ConfirmEmailEntity confirmEmailEntity = new ConfirmEmailEntity();
                confirmEmailEntity.setEmail(JsonHelper.getString(json, "email"));
                confirmEmailEntity.setConfirmed(JsonHelper.getBoolean(json, "isConfirmed"));
                confirmEmailEntity.setHasChangeEmail(JsonHelper.getBoolean(json, "hasChangeEmail"));
                confirmEmailEntity.setHoursIncome(JsonHelper.getInt(json, "hoursIncome"));
                return confirmEmailEntity;
            default:
                ValdeNixClaimEntity valdeNixClaimEntity = new ValdeNixClaimEntity();
                valdeNixClaimEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return valdeNixClaimEntity;   
        }
    }
}
