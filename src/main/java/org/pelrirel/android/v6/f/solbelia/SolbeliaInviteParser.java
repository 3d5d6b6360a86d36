/*
 * Copies two values from the response data into the invite entity. The Rules text is read under a
 * capitalised key into a public field, and the canInviteMoreSolbelia flag is set through its
 * setter.
 */
package org.pelrirel.android.v6.f.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SolbeliaInviteParser extends ResponseParser {
	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		SolbeliaInviteEntity entity = new SolbeliaInviteEntity();
		entity.Rules = getString(data, "Rules");
		entity.setCanInviteMoreSolbelia(getBoolean(data, "canInviteMoreSolbelia"));
		return entity;
	}
}
