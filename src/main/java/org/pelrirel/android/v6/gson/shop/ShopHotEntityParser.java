/*
 * Builds a ShopHotEntity by having the shared EntityGson instance decode the "items" object into a
 * map from group name to ShopItem array. That map is then split into the hot offer, the Ramadan
 * set and one flattened array of all remaining groups.
 */
package org.pelrirel.android.v6.gson.shop;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;

public class ShopHotEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ShopHotEntity shopHotEntity = new ShopHotEntity();
        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "availableDiamonds");
        int availableDiamonds = (jsonPrimitive != null) ? jsonPrimitive.getAsInt() : 0;
        shopHotEntity.setAvailableDiamonds(availableDiamonds);
        // "items" must be present, because Gson's fromJson returns null for a null element and the
        // loop below then has no map to iterate.
        JsonObject object = jsonObject.getAsJsonObject("items");
        Gson gson = EntityGson.getGson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds ShopItem arrays
        // rather than untyped lists.
        HashMap<String, ShopItem[]> map = gson.fromJson(object, (new TypeToken<HashMap<String, ShopItem[]>>() {
        }).getType());
        List<ShopItem> commonItems = new ArrayList();
        // "hotOffer" and "ramadan" get their own lists, every other group goes to the common items
        for (Map.Entry<String, ShopItem[]> entry : map.entrySet()) {
            String groupName = entry.getKey();
            if (groupName.equals("hotOffer")) {
                shopHotEntity.setHotOffer(entry.getValue());
                continue;
            }
            if (groupName.equals("ramadan")) {
                shopHotEntity.setRamadan(entry.getValue());
                continue;
            }
            // HashMap iteration order is unspecified, so groups are appended in no fixed order.
            // For {hotOffer:[a], food:[b], tools:[c,d]}, items holds b, c and d, with c before d
            // but the groups in either order.
            commonItems.addAll(Arrays.asList(entry.getValue()));
        }
        ShopItem[] shopItems = new ShopItem[commonItems.size()];
        commonItems.toArray(shopItems);
        shopHotEntity.setItems(shopItems);
        return shopHotEntity;
    }
}
