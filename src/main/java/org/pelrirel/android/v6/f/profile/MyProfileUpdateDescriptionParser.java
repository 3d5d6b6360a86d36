/*
 * Copies four fields of a profile description update response into a new
 * MyProfileUpdateDescriptionEntity: the description text, its banned flag, the image URL and the
 * avatar banned flag. It reads them with the inherited getString and getBoolean readers on the
 * top-level response object.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MyProfileUpdateDescriptionParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		MyProfileUpdateDescriptionEntity model = new MyProfileUpdateDescriptionEntity();
		model.description = getString(response, "description");
		model.isDescriptionBanned = getBoolean(response, "isDescriptionBanned");
		model.imageUrl = getString(response, "imageUrl");
		model.isAvatarBanned = getBoolean(response, "isAvatarBanned");
		return model;
	}
}
