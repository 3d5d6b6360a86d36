/*
 * Maps a diamond-transfer response onto a WelbeRixEntity through the ResponseParser hook
 * parseData. The available diamond count is read from the top level, and an anonymous NodeParser
 * passed to parseNodeArray converts the playerRealms array element by element. The parser keeps no
 * state between calls and returns a fresh entity each time.
 */
package org.pelrirel.android.v6.f.diamonds.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.WelbeRixEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Builds a WelbeRixEntity. Unlike the donate list, each realm item also carries its own
 * "diamonds" count next to id and name.
 */
public final class WelbeRixParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		WelbeRixEntity model = new WelbeRixEntity();
		model.availableDiamonds = getInt(response, "availableDiamonds");

		model.playerRealms = parseNodeArray(response, "playerRealms",
				new BaseParser.NodeParser<PlayerRealmsItem>() {
					@Override
					public PlayerRealmsItem parse(JsonElement json) {
						// Gson's getAsJsonObject throws IllegalStateException for a non-object
						// element, unlike the profile bonus parsers, which return null for such
						// entries.
						JsonObject jsonObject = json.getAsJsonObject();
						PlayerRealmsItem item = new PlayerRealmsItem();
						item.id = getInt(jsonObject, "id");
						item.name = getString(jsonObject, "name");
						item.diamonds = getInt(jsonObject, "diamonds");
						return item;
					}
				});
		return model;
	}
}
