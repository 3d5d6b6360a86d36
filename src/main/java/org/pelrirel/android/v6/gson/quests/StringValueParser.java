/*
 * Turns each element of the quests "skipFriendChallengeFor" array into its string form with
 * getAsString, so a number becomes its text.
 */
package org.pelrirel.android.v6.gson.quests;

import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

class StringValueParser implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return jsonElement.getAsString();
    }

    public StringValueParser() {}
}
