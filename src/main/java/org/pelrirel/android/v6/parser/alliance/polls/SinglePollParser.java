/*
 * Parses one loaded poll into an AlliancePollsSinglePollLoadEntity holding the question, the
 * answers and the vote type. The answer handling matches CurrentPollParser field for field but
 * fills this entity's own AnswersItem type. Unlike that parser it reads no nested poll details and
 * no create right.
 */
package org.pelrirel.android.v6.parser.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SinglePollParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(final JsonObject jsonObject, Type entityType,
                                   JsonDeserializationContext context) {
        AlliancePollsSinglePollLoadEntity entity = new AlliancePollsSinglePollLoadEntity();
        entity.question = getString(jsonObject, "question");
        // Each answers element must be a JSON object; its id, text, voteCount and percent are
        // copied without any cross-check between count and percent.
        entity.answers = parseNodeArray(jsonObject, "answers",
                new NodeParser<AlliancePollsSinglePollLoadEntity.AnswersItem>() {
                    @Override
                    public AlliancePollsSinglePollLoadEntity.AnswersItem parse(JsonElement node) {
                        JsonObject jo = node.getAsJsonObject();
                        AlliancePollsSinglePollLoadEntity.AnswersItem item = new AlliancePollsSinglePollLoadEntity.AnswersItem();
                        item.id = getInt(jo, "id");
                        item.text = getString(jo, "text");
                        item.voteCount = getInt(jo, "voteCount");
                        item.percent = getInt(jo, "percent");
                        return item;
                    }
                });
        // voteType is an independent top-level read, so its place after the answers array does not
        // affect the result.
        entity.voteType = getInt(jsonObject, "voteType");
        return entity;
    }
}
