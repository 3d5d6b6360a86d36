/*
 * Builds a MyProfileDescriptionEntity from one JSON object by reading four named properties
 * through inherited parse helpers and copying each onto a fresh entity. The keys it reads are the
 * constants declared at the bottom of the class.
 */
package org.pelrirel.android.v6.gson.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;

public class MyProfileDescriptionEntityParser extends AbstractEntityParser<MyProfileDescriptionEntity> {

	/**
	 * Each value is read by its own key and stored before the next is read, so no step depends on
	 * another and the order can change freely.
	 */
	@Override
	protected MyProfileDescriptionEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext dcontext) {
		MyProfileDescriptionEntity myProfileDescriptionEntity = new MyProfileDescriptionEntity();
		String description = parseString(json, MYPROFILEDESCRIPTIONENTITY_DESCRIPTION);
		myProfileDescriptionEntity.description = description;
		boolean isDescriptionBanned = parseBoolean(json, MYPROFILEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED);
		// Only the description-banned flag goes through a setter; the other three values are
		// written straight to public fields, so logic added to that setter affects only this one
		// value.
		myProfileDescriptionEntity.setIsDescriptionBanned(isDescriptionBanned);
		String imageUrl = parseString(json, MYPROFILEDESCRIPTIONENTITY_IMAGEURL);
		myProfileDescriptionEntity.imageUrl = imageUrl;
		boolean isAvatarBanned = parseBoolean(json, MYPROFILEDESCRIPTIONENTITY_ISAVATARBANNED);
		myProfileDescriptionEntity.isAvatarBanned = isAvatarBanned;
		return myProfileDescriptionEntity;
	}
	
	/*
	 * JSON Fields
	 */
	private static final String MYPROFILEDESCRIPTIONENTITY_DESCRIPTION = "description";
	/**
	 * Each string must match the JSON property name exactly.
	 */
	private static final String MYPROFILEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED = "isDescriptionBanned";
	private static final String MYPROFILEDESCRIPTIONENTITY_IMAGEURL = "imageUrl";
	private static final String MYPROFILEDESCRIPTIONENTITY_ISAVATARBANNED = "isAvatarBanned";

}
