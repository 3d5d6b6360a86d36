/*
 * Turns one element of the users JSON array into a SearchPlayerEntity.UsersItem with id, name,
 * alliance name and points.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

import app.gson.JsonHelper;
import app.gson.JsonHelper.ArrayItemFactory;

public final class UsersItemDeserializer implements ArrayItemFactory {

    public final AllianceInviteDeserializer owner;

    public UsersItemDeserializer(AllianceInviteDeserializer allianceInviteDeserializer) {
        this.owner = allianceInviteDeserializer;
    }

    @Override
    public final Serializable deserialize(JsonElement json) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, such as a null or a number.
        JsonObject obj = json.getAsJsonObject();
        AllianceInviteDeserializer allianceInviteDeserializer = this.owner;
        // Throws NullPointerException if built without an owner.
        allianceInviteDeserializer.getClass();
        SearchPlayerEntity.UsersItem usersItem = new SearchPlayerEntity.UsersItem();
        usersItem.setId(JsonHelper.parseInt(obj, "id"));
        usersItem.setName(JsonHelper.parseString(obj, "name"));
        usersItem.setAllianceName(JsonHelper.parseString(obj, "allianceName"));
        // Points is read as a long, unlike the int id.
        usersItem.setPoints(JsonHelper.parseLong(obj, "points"));
        return usersItem;
    }
}
