/*
 * Builds a PromoBonusesEntity from a JSON object whose fields sit under content, with the active
 * promotion one level deeper under content.currentPromo. The page-level fields and then the promo
 * fields are read from these two objects in turn. The imageUrl key appears at both levels and goes
 * to setImageUrl and setPromoImageUrl respectively. Missing optional strings become null.
 */
package app.json.promo;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.promoBonuses.PromoBonusesEntity;

public class PromoBonusesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        PromoBonusesEntity entity = new PromoBonusesEntity();

        // content is required, because the getAsJsonObject call below runs on it without a check,
        // and a missing content key gives null here.
        JsonObject content = json.getAsJsonObject("content");
        entity.setTitle(JsonUtils.getString(content, "title"));
        JsonPrimitive imageUrl = JsonUtils.getPrimitive(content, "imageUrl");
        entity.setImageUrl(imageUrl != null ? imageUrl.getAsString() : null);
        JsonPrimitive footerText = JsonUtils.getPrimitive(content, "footerText");
        entity.setFooterText(footerText != null ? footerText.getAsString() : null);

        JsonObject currentPromo = content.getAsJsonObject("currentPromo");
        entity.setPromoImageUrl(JsonUtils.getString(currentPromo, "imageUrl"));
        JsonPrimitive promoTitle = JsonUtils.getPrimitive(currentPromo, "title");
        entity.setPromoTitle(promoTitle != null ? promoTitle.getAsString() : null);
        JsonPrimitive promoDescription = JsonUtils.getPrimitive(currentPromo, "description");
        entity.setPromoDescription(promoDescription != null ? promoDescription.getAsString() : null);
        JsonPrimitive promoLeftSeconds = JsonUtils.getPrimitive(currentPromo, "leftSeconds");
        // A missing leftSeconds gives 0, the same as an explicit 0.
        entity.setPromoLeftSeconds(promoLeftSeconds != null ? promoLeftSeconds.getAsInt() : 0);

        return entity;
    }
}
