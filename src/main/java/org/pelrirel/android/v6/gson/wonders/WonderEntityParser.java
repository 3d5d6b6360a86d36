/*
 * Builds a WonderEntity from a JSON object by reading its top-level keys and handing each nested
 * part to its own helper. parseWonder reads the object under the wonder key and calls
 * parseResource for that wonder's own resource object. Each element of the wonderOwners array goes
 * through an anonymous NodeParser to parseWonderOwnersItem. The JSON key names are kept as private
 * constants at the end of the class, grouped by the object they are read from.
 */
package org.pelrirel.android.v6.gson.wonders;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.Wonder;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.Wonder.Resource;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity.WonderOwnersItem;

public class WonderEntityParser extends AbstractEntityParser<WonderEntity> {

	/**
	 * Each top-level key is read by its own helper call, in the order wonder, wonderTitle,
	 * canActivateWonder, wonderOwners, and each result is stored on a new entity through its
	 * setter.
	 */
	@Override
	protected WonderEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {

		WonderEntity wonderEntity = new WonderEntity();

		Wonder wonder = parseWonder(json, WONDERENTITY_WONDER);
		wonderEntity.setWonder(wonder);

		String wonderTitle = parseString(json, WONDERENTITY_WONDERTITLE);
		wonderEntity.setWonderTitle(wonderTitle);

		boolean canActivateWonder = parseBoolean(json,
				WONDERENTITY_CANACTIVATEWONDER);
		wonderEntity.setCanActivateWonder(canActivateWonder);

		// parseArray calls the anonymous NodeParser with array elements; getAsJsonObject throws
		// IllegalStateException for a node that is not a JSON object, so each entry of
		// wonderOwners must be an object.
		WonderOwnersItem[] wonderOwners = parseArray(json,
				WONDERENTITY_WONDEROWNERS, new BaseParser.NodeParser<WonderOwnersItem>() {
					@Override
					public WonderOwnersItem parseNode(JsonElement node) {
						// This json is the array element, and it shadows the outer json parameter
						// of the same name.
						JsonObject json = node.getAsJsonObject();
						return parseWonderOwnersItem(json);
					}
				});
		wonderEntity.setWonderOwners(wonderOwners);

		return wonderEntity;
	}

	/**
	 * Returns null, not an empty Wonder, when getJsonObject gives null for propertyName, so code
	 * that reads getWonder from the entity must allow for a missing wonder.
	 */
	private Wonder parseWonder(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);

		Wonder wonder;
		if (json == null) {
			wonder = null;
		} else {
			wonder = new Wonder();

			int id = parseInt(json, WONDER_ID);
			wonder.setId(id);

			String name = parseString(json, WONDER_NAME);
			wonder.setName(name);

			int currentMaxLevel = parseInt(json, WONDER_CURRENTMAXLEVEL);
			wonder.setCurrentMaxLevel(currentMaxLevel);

			int ownLevel = parseInt(json, WONDER_OWNLEVEL);
			wonder.setOwnLevel(ownLevel);

			String ownerName = parseString(json, WONDER_OWNERNAME);
			wonder.setOwnerName(ownerName);

			String description = parseString(json, WONDER_DESCRIPTION);
			wonder.setDescription(description);

			// The resource follows the same null rule one level down, so a non-null wonder can
			// still hold a null resource.
			Resource resource = parseResource(json, WONDER_RESOURCE);
			wonder.setResource(resource);

			boolean isSufficientResource = parseBoolean(json,
					WONDER_ISSUFFICIENTRESOURCE);
			wonder.isSufficientResource = isSufficientResource;

			int stateImage = parseInt(json, WONDER_STATEIMAGE);
			wonder.setStateImage(stateImage);

		}
		return wonder;
	}

	private Resource parseResource(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);

		Resource resource;
		if (json == null) {
			resource = null;
		} else {
			resource = new Resource();

			int type = parseInt(json, RESOURCE_TYPE);
			resource.setType(type);

			int amount = parseInt(json, RESOURCE_AMOUNT);
			resource.setAmount(amount);

		}
		return resource;
	}

	/**
	 * Unlike parseWonder and parseResource, this gets the element object itself instead of a
	 * parent and a key, so it never returns null.
	 */
	private WonderOwnersItem parseWonderOwnersItem(JsonObject json) {
		WonderOwnersItem wonderOwnersItem = new WonderOwnersItem();

		String userName = parseString(json, WONDEROWNERSITEM_USERNAME);
		wonderOwnersItem.setUserName(userName);

		int level = parseInt(json, WONDEROWNERSITEM_LEVEL);
		wonderOwnersItem.setLevel(level);

		boolean isActive = parseBoolean(json, WONDEROWNERSITEM_ISACTIVE);
		wonderOwnersItem.isActive = isActive;

		return wonderOwnersItem;
	}

	/**
	 * Each key is looked up only inside the object named by its prefix: type and amount are read
	 * from the resource object, and id and name from the wonder object, so these short names are
	 * never looked up among the top-level keys.
	 */
	private static final String WONDERENTITY_WONDER = "wonder";
	private static final String WONDERENTITY_WONDERTITLE = "wonderTitle";
	private static final String WONDERENTITY_CANACTIVATEWONDER = "canActivateWonder";
	private static final String WONDERENTITY_WONDEROWNERS = "wonderOwners";
	private static final String WONDER_ID = "id";
	private static final String WONDER_NAME = "name";
	private static final String WONDER_CURRENTMAXLEVEL = "currentMaxLevel";
	private static final String WONDER_OWNLEVEL = "ownLevel";
	private static final String WONDER_OWNERNAME = "ownerName";
	private static final String WONDER_DESCRIPTION = "description";
	private static final String WONDER_RESOURCE = "resource";
	private static final String WONDER_ISSUFFICIENTRESOURCE = "isSufficientResource";
	private static final String WONDER_STATEIMAGE = "stateImage";
	private static final String RESOURCE_TYPE = "type";
	private static final String RESOURCE_AMOUNT = "amount";
	private static final String WONDEROWNERSITEM_USERNAME = "userName";
	private static final String WONDEROWNERSITEM_LEVEL = "level";
	private static final String WONDEROWNERSITEM_ISACTIVE = "isActive";

}
