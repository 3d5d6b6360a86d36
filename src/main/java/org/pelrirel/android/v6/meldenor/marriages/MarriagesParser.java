/*
 * Builds a MarriagesEntity from two independent arrays in the response, "currentMarriages" and
 * "marriagesArchive". Each array goes through parseNodeArray with its own anonymous NodeParser,
 * and the results are stored with separate setters, so an empty array on one side does not affect
 * the other. Both parsers read scalars first and then an optional nested "user" object, which
 * stays null when absent. Current marriages carry a deeper user with points and an optional
 * alliance, while archive entries carry only the user's id and name.
 */
package org.pelrirel.android.v6.meldenor.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarriagesParser extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject baseNode, Type type, JsonDeserializationContext gson) {
        MarriagesEntity entity = new MarriagesEntity();
        entity.setCurrentMarriages(parseNodeArray(baseNode, "currentMarriages", new NodeParser<MarriagesEntity.CurrentMarriagesItem>() {
            @Override
            public final MarriagesEntity.CurrentMarriagesItem parse(JsonElement jsonElement) {
                MarriagesEntity.CurrentMarriagesItem currentMarriagesItem = new MarriagesEntity
                        .CurrentMarriagesItem();
                // getAsJsonObject throws IllegalStateException if a currentMarriages element is
                // not a JSON object.
                JsonObject currentMarriageNode = jsonElement.getAsJsonObject();
                currentMarriagesItem.setNumber(getInt(currentMarriageNode, "number"));

                // A null from getObject means no partner user, and the item then keeps a null user
                // rather than an empty User.
                JsonObject userNode = getObject(currentMarriageNode, "user");
                MarriagesEntity.CurrentMarriagesItem.User user = null;
                if (userNode != null) {
                    user = new MarriagesEntity.CurrentMarriagesItem.User();
                    user.setId(getInt(userNode, "id"));
                    user.setName(getString(userNode, "name"));
                    user.setPoints(getInt(userNode, "points"));

                    // The alliance is nested two levels down and is optional on its own: a user
                    // without an "alliance" object gets setAlliance(null), so a user in no
                    // alliance still parses.
                    JsonObject allianceNode = getObject(userNode, "alliance");
                    MarriagesEntity.CurrentMarriagesItem.User.Alliance allianceItem = null;
                    if (allianceNode != null) {
                        allianceItem = new MarriagesEntity.CurrentMarriagesItem.User.Alliance();
                        allianceItem.setId(getInt(allianceNode, "id"));
                        allianceItem.setName(getString(allianceNode, "name"));
                    }
                    // Called even when allianceItem is null, so that every parsed user has its
                    // alliance set explicitly.
                    user.setAlliance(allianceItem);
                }
                currentMarriagesItem.setUser(user);
                return currentMarriagesItem;
            }
        }));

        // Parsed after currentMarriages; the two calls share no state, so their order does not
        // change the result.
        entity.setMarriagesArchive(parseNodeArray(baseNode, "marriagesArchive", new NodeParser<MarriagesEntity.MarriagesArchiveItem>() {
            @Override
            public final MarriagesEntity.MarriagesArchiveItem parse(JsonElement jsonElement) {
                MarriagesEntity.MarriagesArchiveItem marriagesArchiveItem = new MarriagesEntity
                        .MarriagesArchiveItem();
                JsonObject marriagesArchiveNode = jsonElement.getAsJsonObject();
                marriagesArchiveItem.setStatus(getInt(marriagesArchiveNode, "status"));
                // The date stays a raw string, and this parser does no date parsing or formatting.
                marriagesArchiveItem.setDate(getString(marriagesArchiveNode, "date"));
                marriagesArchiveItem.setDescription(getString(marriagesArchiveNode, "description"));

                // Archive users get only id and name here; points and alliance are not read even
                // if they are present in the node.
                JsonObject userNode = getObject(marriagesArchiveNode, "user");
                MarriagesEntity.MarriagesArchiveItem.User user = null;
                if (userNode != null) {
                    user = new MarriagesEntity.MarriagesArchiveItem.User();
                    user.setId(getInt(userNode, "id"));
                    user.setName(getString(userNode, "name"));
                }
                marriagesArchiveItem.setUser(user);
                return marriagesArchiveItem;
            }
        }));
        return entity;
    }
}
