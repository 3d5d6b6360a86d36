/*
 * Deserializes one page of challenge friends into ChallengeFriendEntity. It reads the isLastPage
 * flag and the challengeFriendList array, and ChallengeFriendItemParser builds each element.
 */
package app.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class ChallengeFriendParser extends EntityDeserializer {

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        ChallengeFriendEntity entity = new ChallengeFriendEntity();

        // The JSON key is isLastPage, while the entity setter is setLastPage.
        entity.setLastPage(JsonHelper.parseBoolean(json, "isLastPage"));
        // parseArrayField looks up the array by key. The cast requires it to return a FriendItem
        // array at runtime.
        entity.setChallengeFriendList((ChallengeFriendEntity.FriendItem[]) JsonHelper.parseArrayField(
                json,
                "challengeFriendList",
                new ChallengeFriendItemParser(this)
        ));
        return entity;
    }
}
