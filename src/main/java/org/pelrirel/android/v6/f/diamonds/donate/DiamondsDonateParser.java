/*
 * Turns the data object of a diamond-donation response into a DiamondsDonateEntity. parseData
 * reads the top-level availableDiamonds count, then passes the nationalTeams array to the
 * inherited parseNodeArray with an anonymous NodeParser that maps each element to a
 * NationalTeamsItem holding its id and name. The element parser calls getAsJsonObject directly, so
 * each array entry is expected to be a JSON object.
 */
package org.pelrirel.android.v6.f.diamonds.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity.NationalTeamsItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class DiamondsDonateParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		DiamondsDonateEntity model = new DiamondsDonateEntity();
		model.availableDiamonds = getInt(response, "availableDiamonds");
		model.nationalTeams = parseNodeArray(response, "nationalTeams",
				new BaseParser.NodeParser<NationalTeamsItem>() {
					@Override
					public NationalTeamsItem parse(JsonElement json) {
						JsonObject jsonObject = json.getAsJsonObject();
						NationalTeamsItem item = new NationalTeamsItem();
						item.id = getInt(jsonObject, "id");
						item.name = getString(jsonObject, "name");
						return item;
					}
				});
		return model;
	}
}
