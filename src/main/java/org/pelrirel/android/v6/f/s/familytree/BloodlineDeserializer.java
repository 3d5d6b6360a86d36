/*
 * Builds a BloodlineEntity from a response: the user name, the generation number, a flag for a
 * following generation, and the couples of that generation. Each element of "couples" is itself a
 * JSON array of person objects. parseNodeArray maps each one into a CouplesItem whose persons
 * array keeps the JSON order and length. Every person gets the same set of image, heir, liveness,
 * mission and pending skill or training fields.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class BloodlineDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		BloodlineEntity entity = new BloodlineEntity();
		entity.userName = getString(data, "userName");
		entity.generation = getInt(data, "generation");
		entity.hasNextGeneration = getBoolean(data, "hasNextGeneration");
		entity.couples = parseNodeArray(data, "couples", new BaseParser.NodeParser<BloodlineEntity.CouplesItem>()
		{
			@Override
			public BloodlineEntity.CouplesItem parse(JsonElement element)
			{
				// Each couples element must be a JSON array, since Gson's getAsJsonArray throws
				// IllegalStateException for an object or a primitive.
				JsonArray couple = element.getAsJsonArray();
				BloodlineEntity.CouplesItem couplesItem = new BloodlineEntity.CouplesItem();

				int count = couple.getAsJsonArray().size();
				// persons is sized from the inner array, so a pair of objects yields two
				// PersonsItems at indexes 0 and 1. An empty inner array yields a zero-length
				// persons array.
				BloodlineEntity.PersonsItem[] persons = new BloodlineEntity.PersonsItem[count];
				for (int i = 0; i < count; ++i)
				{
					// Every entry of the inner array must be a JSON object, or getAsJsonObject
					// throws.
					JsonObject o = couple.get(i).getAsJsonObject();
					BloodlineEntity.PersonsItem person = new BloodlineEntity.PersonsItem();
					person.id = getInt(o, "id");
					person.name = getString(o, "name");
					// The JSON key is "img"; only the field is named imgPath.
					person.imgPath = getString(o, "img");
					person.isBaby = getBoolean(o, "isBaby");
					person.isHeir = getBoolean(o, "isHeir");
					// When o.has("isAlive") is false, isAlive defaults to true. An entry without
					// that answer is shown as living, not dead.
					if (o.has("isAlive"))
					{
						person.isAlive = getBoolean(o, "isAlive");
					}
					else
					{
						person.isAlive = true;
					}
					person.isOnMission = getBoolean(o, "isOnMission");
					person.haveChildren = getBoolean(o, "haveChildren");
					person.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
					person.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
					person.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
					person.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
					persons[i] = person;
				}
				couplesItem.persons = persons;
				return couplesItem;
			}
		});
		return entity;
	}
}
