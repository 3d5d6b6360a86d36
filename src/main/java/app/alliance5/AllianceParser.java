/*
 * Turns one JSON object from an alliance list into a CreateJoinAllianceEntity.Alliance with id,
 * capacity, name and player count, and serves as the element converter for
 * CreateJoinAllianceParser's alliancesList array.
 */
package app.alliance5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;

class AllianceParser implements JsonUtils.ElementConverter {
    public AllianceParser() {}

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // A null element yields a null entry rather than an Alliance.
        if (jsonElement == null) {
            return null;
        }

        JsonObject json = jsonElement.getAsJsonObject();
        CreateJoinAllianceEntity.Alliance alliance = new CreateJoinAllianceEntity.Alliance();

        JsonPrimitive id = JsonUtils.getPrimitive(json, "id");
        // Each absent number falls back to 0 and an absent name to null, so a bare {} gives id 0,
        // maxPlayers 0, players 0 and name null.
        alliance.id = id != null ? id.getAsInt() : 0;
        JsonPrimitive maxPlayers = JsonUtils.getPrimitive(json, "maxPlayers");
        alliance.maxPlayers = maxPlayers != null ? maxPlayers.getAsInt() : 0;
        JsonPrimitive name = JsonUtils.getPrimitive(json, "name");
        alliance.name = name != null ? name.getAsString() : null;
        JsonPrimitive players = JsonUtils.getPrimitive(json, "players");
        alliance.players = players != null ? players.getAsInt() : 0;

        return alliance;
    }
}
