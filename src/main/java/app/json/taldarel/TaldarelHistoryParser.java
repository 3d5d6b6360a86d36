/*
 * Builds a TaldarelHistoryEntity by converting the myCapitulations array with MyTaldarelParser and
 * the capitulatedToMe array with CapitulatedToMeParser, reading the two arrays independently.
 */
package app.json.taldarel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;

/**
 * Builds a TaldarelHistoryEntity from two arrays: capitulations made and capitulations
 * received.
 */
public class TaldarelHistoryParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext jsonDeserializationContext) {
        TaldarelHistoryEntity entity = new TaldarelHistoryEntity();
        // The casts expect getArray to return arrays of each converter's item type; the two
        // converters read the same three keys but produce different item classes.
        entity.myCapitulations = (TaldarelHistoryEntity.MyCapitulationsItem[]) JsonUtils.getArray(object, "myCapitulations", new MyTaldarelParser());
        entity.capitulatedToMe = (TaldarelHistoryEntity.CapitulatedToMeItem[]) JsonUtils.getArray(object, "capitulatedToMe", new CapitulatedToMeParser());
        return entity;
    }
}
