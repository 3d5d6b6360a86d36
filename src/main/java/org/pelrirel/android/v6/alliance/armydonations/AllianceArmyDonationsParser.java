/*
 * Builds an AllianceArmyDonationsEntity by walking two levels of arrays: each element of weldaTec
 * becomes a WeldaTecItem with a user name, and inside it the donations array becomes that item's
 * list of DonationsItem entries with holding name, count, date and net worth points.
 */
package org.pelrirel.android.v6.alliance.armydonations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceArmyDonationsParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(final JsonObject object, Type type, JsonDeserializationContext context) {
		AllianceArmyDonationsEntity entity = new AllianceArmyDonationsEntity();
		entity.weldaTec = parseNodeArray(object, "weldaTec", new NodeParser<AllianceArmyDonationsEntity.WeldaTecItem>() {
			@Override
			public AllianceArmyDonationsEntity.WeldaTecItem parse(JsonElement element) {
				// Although the parseData parameter is final, this local object shadows it, so
				// userName and the inner donations array come from the current weldaTec element.
				JsonObject object = element.getAsJsonObject();
				AllianceArmyDonationsEntity.WeldaTecItem weldaTecItem = new AllianceArmyDonationsEntity.WeldaTecItem();
				weldaTecItem.userName = getString(object, "userName");
				// The inner parseNodeArray runs during the outer element's parse call, so each
				// donations list is finished before its WeldaTecItem is returned.
				weldaTecItem.donations = parseNodeArray(object, "donations", new NodeParser<AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem>() {
					@Override
					public AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem parse(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem donationsItemImpl
								= new AllianceArmyDonationsEntity.WeldaTecItem.DonationsItem();
						donationsItemImpl.holdingName = getString(object, "holdingName");
						donationsItemImpl.count = getInt(object, "count");
						donationsItemImpl.date = getString(object, "date");
						donationsItemImpl.netWorthPoints = getInt(object, "netWorthPoints");
						return donationsItemImpl;
					}
				});
				return weldaTecItem;
			}
		});
		return entity;
	}
}
