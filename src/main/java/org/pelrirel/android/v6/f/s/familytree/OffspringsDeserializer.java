/*
 * Builds an OffspringsEntity from a response: the user name, a flat list of parents and a nested
 * list of children. "parents" holds one object per parent, and each becomes a ParentsItem.
 * "children" holds arrays of child objects, and each inner array becomes a ChildrenCouple whose
 * childrenItem array keeps the JSON order and length. Both lists go through parseNodeArray with
 * anonymous NodeParsers. Those parsers read the same liveness, mission and pending skill or
 * training flags.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class OffspringsDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		OffspringsEntity entity = new OffspringsEntity();
		entity.userName = getString(data, "userName");
		// Each "parents" element must be a JSON object, because getAsJsonObject throws
		// IllegalStateException for anything else.
		entity.parents = parseNodeArray(data, "parents", new BaseParser.NodeParser<OffspringsEntity.ParentsItem>()
		{
			@Override
			public OffspringsEntity.ParentsItem parse(JsonElement element)
			{
				JsonObject o = element.getAsJsonObject();
				OffspringsEntity.ParentsItem parentsItem = new OffspringsEntity.ParentsItem();
				parentsItem.id = getInt(o, "id");
				parentsItem.name = getString(o, "name");
				// As for children below, the picture path comes from the "img" key.
				parentsItem.imgPath = getString(o, "img");
				parentsItem.isBaby = getBoolean(o, "isBaby");
				parentsItem.isHeir = getBoolean(o, "isHeir");
				// A parent for whom o.has("isAlive") is false is treated as alive.
				if (o.has("isAlive"))
				{
					parentsItem.isAlive = getBoolean(o, "isAlive");
				}
				else
				{
					parentsItem.isAlive = true;
				}
				parentsItem.isOnMission = getBoolean(o, "isOnMission");
				parentsItem.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
				parentsItem.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
				parentsItem.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
				parentsItem.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
				return parentsItem;
			}
		});
		// Unlike parents, each "children" element is an array, so children come grouped:
		// [[a,b],[c]] gives two ChildrenCouple entries, one with two ChildrenItems and one with
		// one.
		entity.children = parseNodeArray(data, "children", new BaseParser.NodeParser<OffspringsEntity.ChildrenCouple>()
		{
			@Override
			public OffspringsEntity.ChildrenCouple parse(JsonElement element)
			{
				JsonArray array = element.getAsJsonArray();
				OffspringsEntity.ChildrenCouple couples = new OffspringsEntity.ChildrenCouple();
				int count = array.getAsJsonArray().size();
				// The item array matches the inner JSON array index for index, and an empty inner
				// array gives a zero-length childrenItem.
				OffspringsEntity.ChildrenItem[] childrenItems = new OffspringsEntity.ChildrenItem[count];
				for (int i = 0; i < count; ++i)
				{
					JsonObject o = array.get(i).getAsJsonObject();
					OffspringsEntity.ChildrenItem children = new OffspringsEntity.ChildrenItem();
					children.id = getInt(o, "id");
					// gender is kept as a string, and children, unlike parents, also carry
					// haveChildren.
					children.gender = getString(o, "gender");
					children.name = getString(o, "name");
					children.type = getInt(o, "type");
					children.stage = getInt(o, "stage");
					children.isHeir = getBoolean(o, "isHeir");
					// As with parents, a child for whom o.has("isAlive") is false defaults to alive.
					if (o.has("isAlive"))
					{
						children.isAlive = getBoolean(o, "isAlive");
					}
					else
					{
						children.isAlive = true;
					}
					children.isOnMission = getBoolean(o, "isOnMission");
					children.haveChildren = getBoolean(o, "haveChildren");
					children.hasPendingGovernorSkills = getBoolean(o, "hasPendingGovernorSkills");
					children.hasPendingGeneralSkills = getBoolean(o, "hasPendingGeneralSkills");
					children.hasPendingGovernorTraining = getBoolean(o, "hasPendingGovernorTraining");
					children.hasPendingGeneralTraining = getBoolean(o, "hasPendingGeneralTraining");
					// Each read here sets its own field, so reading the picture path and isBaby
					// after the flags does not change the result.
					children.imgPath = getString(o, "img");
					children.isBaby = getBoolean(o, "isBaby");
					childrenItems[i] = children;
				}
				couples.childrenItem = childrenItems;
				return couples;
			}
		});
		return entity;
	}
}
