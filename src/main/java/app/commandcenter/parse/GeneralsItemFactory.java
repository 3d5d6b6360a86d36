/*
 * Builds one AttackGeneralEntity.GeneralsItem from a generals array element. It copies the
 * general's governor fields, id, image, level, family flags, exile state and rarity.
 */
package app.commandcenter.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

import app.gson.JsonHelper;

/**
 * Per-element factory for the {@code generals} array read by
 * {@link AttackGeneralEntityDeserializer#deserialize}.
 */
public final class GeneralsItemFactory implements JsonHelper.ArrayItemFactory {

    public final AttackGeneralEntityDeserializer parent;

    public GeneralsItemFactory(AttackGeneralEntityDeserializer parent) { this.parent = parent; }

    @Override
    public final Serializable deserialize(JsonElement element) {
        // The element must be a JSON object; for any other element getAsJsonObject throws
        // IllegalStateException, which propagates out of this factory.
        JsonObject jGeneral = element.getAsJsonObject();
        AttackGeneralEntity.GeneralsItem generalsItem = new AttackGeneralEntity.GeneralsItem();
        generalsItem.isGovernor = JsonHelper.getBoolean(jGeneral, "isGovernor");
        // governorInAttackLosses is read as a string, not a number, so any numeric text stays
        // unparsed here.
        generalsItem.governorInAttackLosses = JsonHelper.getString(jGeneral, "governorInAttackLosses");
        generalsItem.id = JsonHelper.getInt(jGeneral, "id");
        // img, exile state and rarity go through setters, while every other value is written
        // straight to a public field.
        generalsItem.setImg(JsonHelper.getString(jGeneral, "img"));
        generalsItem.isBaby = JsonHelper.getBoolean(jGeneral, "isBaby");
        generalsItem.level = JsonHelper.getInt(jGeneral, "level");
        generalsItem.isEmperor = JsonHelper.getBoolean(jGeneral, "isEmperor");
        generalsItem.isHeir = JsonHelper.getBoolean(jGeneral, "isHeir");
        generalsItem.setExiled(JsonHelper.getBoolean(jGeneral, "isExiled"));
        generalsItem.setRarity(JsonHelper.getString(jGeneral, "rarity"));
        return generalsItem;
    }
}
