/*
 * Builds a ChallengeFriendEntity from one page of challenge-friend data: the isLastPage flag plus
 * one FriendItem per element of "challengeFriendList". Each item is filled by key through a typed
 * NodeParser.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ChallengeFriendParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext) {
        ChallengeFriendEntity entity = new ChallengeFriendEntity();
        entity.isLastPage = getBoolean(rootObj,"isLastPage");
        // Unlike the other parsers here, the list key has no has() or null check first, so how
        // parseNodeArray handles a missing key decides what friends becomes.
        entity.friends = parseNodeArray(rootObj, "challengeFriendList", new BaseParser.NodeParser<ChallengeFriendEntity.FriendItem>() {
            @Override
            public ChallengeFriendEntity.FriendItem parse(JsonElement node) {
                JsonObject friendItem = node.getAsJsonObject();
                ChallengeFriendEntity.FriendItem item = new ChallengeFriendEntity.FriendItem();
                item.friendId = getString(friendItem,"friendId");
                item.name = getString(friendItem, "name");
                // ioLevel is kept as a string here, while RankingParser reads the same key as an
                // int.
                item.ioLevel = getString(friendItem, "ioLevel");
                item.avatarUrl = getString(friendItem, "avatarUrl");
                return item;
            }
        });
        return entity;
    }
}
