/*
 * Adapts DailyQuestsParser.parseQuestItem to the ElementConverter interface so that
 * JsonUtils.getArray can turn each entry of the economic quest array into a QuestItem.
 */
package app.dailyquests;

import com.google.gson.JsonElement;

import java.io.Serializable;

import app.json.JsonUtils;

class EconomicQuestDeserializer implements JsonUtils.ElementConverter {
    public final DailyQuestsParser parser;

    public EconomicQuestDeserializer(DailyQuestsParser parser) {
        this.parser = parser;
    }

    @Override
    public final Serializable convert(JsonElement e) {
        return DailyQuestsParser.parseQuestItem(parser, e);
    }
}
