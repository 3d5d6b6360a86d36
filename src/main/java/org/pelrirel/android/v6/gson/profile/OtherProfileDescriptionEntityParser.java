/*
 * Builds an OtherProfileDescriptionEntity from one JSON object, reading six properties by key with
 * inherited parseInt, parseString and parseBoolean and passing each to the entity's setter. The
 * property names come from the constants at the end of the class.
 */
package org.pelrirel.android.v6.gson.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.profile.OtherProfileDescriptionEntity;

public class OtherProfileDescriptionEntityParser extends AbstractEntityParser<OtherProfileDescriptionEntity> {

	/**
	 * The type and context arguments are unused. Every value comes straight from the given object,
	 * one key per setter call, in no required order.
	 */
	@Override
	protected OtherProfileDescriptionEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext dcontext) {
		OtherProfileDescriptionEntity otherProfileDescriptionEntity = new OtherProfileDescriptionEntity();
		// The userId ties this description to the profile it belongs to. It is read as an int like
		// the other numeric profile values.
		int userId = parseInt(json, OTHERPROFILEDESCRIPTIONENTITY_USERID);
		otherProfileDescriptionEntity.setUserId(userId);
		String description = parseString(json, OTHERPROFILEDESCRIPTIONENTITY_DESCRIPTION);
		otherProfileDescriptionEntity.setDescription(description);
		String imageUrl = parseString(json, OTHERPROFILEDESCRIPTIONENTITY_IMAGEURL);
		otherProfileDescriptionEntity.setImageUrl(imageUrl);
		// Reporting the avatar and reporting the description are two separate flags, so each can
		// be enabled without the other.
		boolean canReportAvatar = parseBoolean(json, OTHERPROFILEDESCRIPTIONENTITY_CANREPORTAVATAR);
		otherProfileDescriptionEntity.setCanReportAvatar(canReportAvatar);
		boolean canReportDescription = parseBoolean(json, OTHERPROFILEDESCRIPTIONENTITY_CANREPORTDESCRIPTION);
		otherProfileDescriptionEntity.setCanReportDescription(canReportDescription);
		boolean isAvatarBanned = parseBoolean(json, OTHERPROFILEDESCRIPTIONENTITY_ISAVATARBANNED);
		otherProfileDescriptionEntity.setIsAvatarBanned(isAvatarBanned);
		return otherProfileDescriptionEntity;
	}
	
	/*
	 * JSON Fields
	 */
	private static final String OTHERPROFILEDESCRIPTIONENTITY_USERID = "userId";
	private static final String OTHERPROFILEDESCRIPTIONENTITY_DESCRIPTION = "description";
	private static final String OTHERPROFILEDESCRIPTIONENTITY_IMAGEURL = "imageUrl";
	private static final String OTHERPROFILEDESCRIPTIONENTITY_CANREPORTAVATAR = "canReportAvatar";
	private static final String OTHERPROFILEDESCRIPTIONENTITY_CANREPORTDESCRIPTION = "canReportDescription";
	private static final String OTHERPROFILEDESCRIPTIONENTITY_ISAVATARBANNED = "isAvatarBanned";

}
