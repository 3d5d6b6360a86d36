/*
 * Checks how server answer nodes are read: the "error" and "messages" nodes through the
 * MessageParser and ErrorParser adapters, and a league ranking row through EntityGson's Gson.
 * Values of the wrong JSON kind are expected to come back as null or 0 instead of failing.
 */
package org.pelrirel.android.v6.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.json.EntityGson;
import org.junit.Test;
import org.pelrirel.android.v6.mvc.entity.Error;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;

/** Nodes of server answers (the "error" and "messages" nodes, a league ranking row), read as the answer parser registers them. */
public class AnswerParsersTest {
    /**
     * Only Message and Error go through the custom parsers; any other type falls back to Gson's
     * defaults.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Message.class, new MessageParser())
            .registerTypeAdapter(Error.class, new ErrorParser())
            .create();

    @Test
    public void errorAndMessageNodesAreRead() {
        Error error = gson.fromJson("{\"code\":401,\"message\":\"Session expired\"}", Error.class);
        // The numeric code 401 is expected back as the string "401".
        assertEquals("401", error.code);
        assertEquals("Session expired", error.message);

        // Each array element goes through the registered Message adapter.
        Message[] messages = gson.fromJson("[{\"id\":\"m1\",\"type\":2,\"text\":\"Hi\"}]", Message[].class);
        assertEquals("m1", messages[0].id);
        assertEquals(2, messages[0].type);
        assertEquals("Hi", messages[0].text);
    }

    @Test
    public void missingOrNonPrimitiveFieldsGiveDefaults() {
        // An object-valued code and a JSON null message are both expected to give null.
        Error error = gson.fromJson("{\"code\":{\"x\":1},\"message\":null}", Error.class);
        assertNull(error.code);
        assertNull(error.message);

        // With id and type absent and text an array, the expected result is null, 0 and null.
        Message message = gson.fromJson("{\"text\":[1]}", Message.class);
        assertNull(message.id);
        assertEquals(0, message.type);
        assertNull(message.text);
    }

    @Test
    public void aLeagueRankingRowKeepsThePlayersNameBesideHisGreatPersons() {
        // The key "name" appears both on the row and inside greatPerson, and the two values must
        // stay apart.
        RankingLeagueEntity.Player player = EntityGson.getGson().fromJson("{\"data\":{\"ranking\":[{\"id\":12,\"rank\":1,"
                + "\"name\":\"Boris\",\"greatPerson\":{\"name\":\"Aldo\",\"age\":31}}]}}", RankingLeagueEntity.class).getRanking()[0];
        assertEquals("Boris", player.getName());
        assertEquals("Aldo", player.getGreatPersonName());
        assertEquals(31, player.getAge());
    }
}
