/*
 * Turns the all-donations tab response into an AllianceTreasuryAllDonationsTabEntity in one pass
 * through parseData, which overrides the ResponseParser hook. It copies the top-level userId and
 * builds an optional alliance resource total from the nested allianceResources object. It then
 * hands the weldaTec array to parseNodeArray with an anonymous NodeParser, which maps each entry
 * to a WeldaTecItem with its own optional resources block. All reads go through getter helpers
 * inherited from the parser base, and nothing is kept between calls.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceTreasuryAllDonationsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject asJsonObject, Type typeOfT, JsonDeserializationContext context) {
		AllianceTreasuryAllDonationsTabEntity entity = new AllianceTreasuryAllDonationsTabEntity();
		entity.userId = getInt(asJsonObject, "userId");
		JsonObject allianceResourcesJsonObject = getObject(asJsonObject, "allianceResources");
		AllianceTreasuryAllDonationsTabEntity.AllianceResources allianceResources;
        // When getObject returns null, entity.allianceResources is set to null rather than to an
        // empty AllianceResources, so readers must check it for null.
        if (allianceResourcesJsonObject == null) {
            allianceResources = null;
        } else {
        	allianceResources = new AllianceTreasuryAllDonationsTabEntity.AllianceResources();
        	// Resource amounts are read as long, while userId and item ids are read as int.
        	allianceResources.wood = getLong(allianceResourcesJsonObject, "wood");
			allianceResources.iron = getLong(allianceResourcesJsonObject, "iron");
			allianceResources.stone = getLong(allianceResourcesJsonObject, "stone");
			allianceResources.gold = getLong(allianceResourcesJsonObject, "gold");
        }
        entity.allianceResources = allianceResources;
        entity.weldaTec = parseNodeArray(asJsonObject, "weldaTec", new NodeParser<AllianceTreasuryAllDonationsTabEntity.WeldaTecItem>() {
			
			@Override
			public AllianceTreasuryAllDonationsTabEntity.WeldaTecItem parse(JsonElement element) {
				// Hides the outer response object. Here it is one weldaTec entry.
				JsonObject asJsonObject = element.getAsJsonObject();
				AllianceTreasuryAllDonationsTabEntity.WeldaTecItem weldaTec = new AllianceTreasuryAllDonationsTabEntity.WeldaTecItem();
				weldaTec.id = getInt(asJsonObject, "id");
				weldaTec.name = getString(asJsonObject, "name");
				// donationPercentage is kept as the string the response gives, with no numeric
				// parsing here.
				weldaTec.donationPercentage = getString(asJsonObject, "donationPercentage");
				JsonObject resourcesJsonObject = getObject(asJsonObject, "resources");
				AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources resources;
		        // This follows the same null rule as the alliance block: an entry whose resources
		        // object comes back null gets resources set to null.
		        if (resourcesJsonObject == null) {
		            resources = null;
		        } else {
		        	resources = new AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources();
		        	resources.wood = getLong(resourcesJsonObject, "wood");
		        	resources.iron = getLong(resourcesJsonObject, "iron");
		        	resources.stone = getLong(resourcesJsonObject, "stone");
		        	resources.gold = getLong(resourcesJsonObject, "gold");
		        }
		        weldaTec.resources = resources;
		        return weldaTec;
			}
		});
		return entity;
	}
}
