/*
 * Builds a ZalbeTecEntity from a JSON object carrying a "message" string and an "alliances" array.
 * deserializeEntity reads the message first. It then passes each alliances element through an
 * anonymous NodeParser, which casts the element to a JsonObject and hands it to parseAllianceItem.
 * parseAllianceItem fills in the name, influence and castleCount, and the resulting array is
 * stored with setAlliance.
 */
package org.pelrirel.android.v6.gson.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;

/**
 * <p>
 * Gson deserializer for {@link ZalbeTecEntity}.
 * </p>
 * <p>
 * See {@link ZalbeTecEntity} for the source of json schema.
 * </p>
 * 
 * @see ZalbeTecEntity
 */
public class ZalbeTecEntityParser extends
		AbstractEntityParser<ZalbeTecEntity> {

	// Fields
	private static final String ENDREALMENTITY_MESSAGE = "message";
	private static final String ENDREALMENTITY_ALLIANCES = "alliances";
	private static final String ALLIANCEITEM_NAME = "name";
	private static final String ALLIANCEITEM_INFLUENCE = "influence";
	private static final String ALLIANCEITEM_CASTLECOUNT = "castleCount";

	// Methods

	@Override
	protected ZalbeTecEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {

		ZalbeTecEntity valueObject = new ZalbeTecEntity();
		String stringMessage = parseString(json, ENDREALMENTITY_MESSAGE);
		valueObject.setMessage(stringMessage);
		ZalbeTecEntity.AllianceItem[] alliances = parseArray(json,
				ENDREALMENTITY_ALLIANCES,
				new BaseParser.NodeParser<ZalbeTecEntity.AllianceItem>() {
					@Override
					public ZalbeTecEntity.AllianceItem parseNode(
							JsonElement element) {
						// getAsJsonObject throws IllegalStateException for an element that is not
						// a JSON object, so one malformed alliance entry aborts the whole entity.
						final JsonObject json = element.getAsJsonObject();
						return parseAllianceItem(json);
					}
				});
		valueObject.setAlliance(alliances);
		return valueObject;
	}

	/**
	 * Parser methods for each data holder embedded in the entity.
	 */

	private ZalbeTecEntity.AllianceItem parseAllianceItem(JsonObject json) {
		ZalbeTecEntity.AllianceItem valueObject = new ZalbeTecEntity.AllianceItem();
		String stringName = parseString(json, ALLIANCEITEM_NAME);
		valueObject.setName(stringName);
		// influence is read with parseString while castleCount uses parseInt; if the payload
		// changes either member's JSON type, the matching helper call here has to change with it.
		String stringInfluence = parseString(json, ALLIANCEITEM_INFLUENCE);
		valueObject.setInfluence(stringInfluence);
		int intCastleCount = parseInt(json, ALLIANCEITEM_CASTLECOUNT);
		valueObject.setCastleCount(intCastleCount);
		return valueObject;
	}

}
