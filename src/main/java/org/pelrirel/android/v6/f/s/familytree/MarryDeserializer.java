/*
 * Builds a MarryEntity holding one optional greatPerson and the list of people available for
 * marriage. The great person is read only when getObject returns a non-null object; otherwise the
 * field stays null, so readers of the entity must check it. The availablePeopleForMarriage list
 * goes through the inherited parseNodeArray with an anonymous NodeParser, one item per JSON
 * object.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MarryDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		MarryEntity entity = new MarryEntity();
		// A null from getObject chooses the branch: with no great person, entity.greatPerson
		// becomes null rather than an object with default fields.
		JsonObject obj = getObject(data, "greatPerson");
		MarryEntity.GreatPerson greatPerson;
		if (null == obj)
		{
			greatPerson = null;
		}
		else
		{
			greatPerson = new MarryEntity.GreatPerson();
			greatPerson.id = getInt(obj, "id");
			greatPerson.name = getString(obj, "name");
			// The JSON key is "img", while the entity field is imgPath.
			greatPerson.imgPath = getString(obj, "img");
			greatPerson.isBaby = getBoolean(obj, "isBaby");
			// gender is a string in this response. AlveVioDeserializer stores gender as an int.
			greatPerson.gender = getString(obj, "gender");
			greatPerson.isEmperor = getBoolean(obj, "isEmperor");
			greatPerson.isHeir = getBoolean(obj, "isHeir");
			greatPerson.hasPendingGovernorSkills = getBoolean(obj, "hasPendingGovernorSkills");
			greatPerson.hasPendingGeneralSkills = getBoolean(obj, "hasPendingGeneralSkills");
			greatPerson.hasPendingGovernorTraining = getBoolean(obj, "hasPendingGovernorTraining");
			greatPerson.hasPendingGeneralTraining = getBoolean(obj, "hasPendingGeneralTraining");
		}
		// The assignment follows the branch, so both the null case and the filled case land in the
		// same field.
		entity.greatPerson = greatPerson;
		entity.availablePeopleForMarriage = parseNodeArray(data, "availablePeopleForMarriage",
				new BaseParser.NodeParser<MarryEntity.AvailablePeopleForMarriageItem>()
				{
					@Override
					public MarryEntity.AvailablePeopleForMarriageItem parse(JsonElement element)
					{
						// Each candidate must be a JSON object. It carries the same id, name, img
						// and flag fields as the great person, except gender, which is not read
						// for candidates.
						JsonObject o = element.getAsJsonObject();
						MarryEntity.AvailablePeopleForMarriageItem availablePeopleForMarriageItem = new MarryEntity.AvailablePeopleForMarriageItem();
						availablePeopleForMarriageItem.id = getInt(o, "id");
						availablePeopleForMarriageItem.name = getString(o, "name");
						availablePeopleForMarriageItem.imgPath = getString(o, "img");
						availablePeopleForMarriageItem.isBaby = getBoolean(o, "isBaby");
						availablePeopleForMarriageItem.isHeir = getBoolean(o, "isHeir");
						availablePeopleForMarriageItem.isEmperor = getBoolean(o, "isEmperor");
						availablePeopleForMarriageItem.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
						availablePeopleForMarriageItem.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
						availablePeopleForMarriageItem.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
						availablePeopleForMarriageItem.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
						return availablePeopleForMarriageItem;
					}
				});
		return entity;
	}
}
