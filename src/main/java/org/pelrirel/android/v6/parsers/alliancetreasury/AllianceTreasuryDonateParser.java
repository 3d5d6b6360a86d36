/*
 * Maps the donate tab response to an AllianceTreasuryDonateTabEntity. It reads the donor's name,
 * the donation percentage text, the donation limit and the under-attack flag, then two nested
 * wood/iron/stone/gold blocks: one for the player's available resources and one for the alliance's
 * stock. Both blocks are built the same way, and each is left null when getObject returns null for
 * it.
 */
package org.pelrirel.android.v6.parsers.alliancetreasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AllianceTreasuryDonateParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject asJsonObject, Type typeOfT, JsonDeserializationContext context) {
		AllianceTreasuryDonateTabEntity entity = new AllianceTreasuryDonateTabEntity();
		entity.userName = getString(asJsonObject, "userName");
		entity.donationPercentage = getString(asJsonObject, "donationPercentage");
		// The limit is read as a long, like the resource amounts below.
		entity.donationLimit = getLong(asJsonObject, "donationLimit");
		entity.isUnderAttack = getBoolean(asJsonObject, "isUnderAttack");
		JsonObject availableResourcesJsonObject = getObject(asJsonObject, "availableResources");
		AllianceTreasuryDonateTabEntity.AvailableResources availableResources;
        // availableResources and allianceResources are separate nested types that read identical
        // keys, so any change to the resource key names must be made in both blocks.
        if (availableResourcesJsonObject == null) {
        	availableResources = null;
        } else {
        	availableResources = new AllianceTreasuryDonateTabEntity.AvailableResources();
        	availableResources.wood = getLong(availableResourcesJsonObject, "wood");
        	availableResources.iron = getLong(availableResourcesJsonObject, "iron");
        	availableResources.stone = getLong(availableResourcesJsonObject, "stone");
        	availableResources.gold = getLong(availableResourcesJsonObject, "gold");
        }
        entity.availableResources = availableResources;
        
        JsonObject allianceResourcesJsonObject = getObject(asJsonObject, "allianceResources");
        AllianceTreasuryDonateTabEntity.AllianceResources allianceResources;
		if (allianceResourcesJsonObject == null) {
			allianceResources = null;
		} else {
			allianceResources = new AllianceTreasuryDonateTabEntity.AllianceResources();
			allianceResources.wood = getLong(allianceResourcesJsonObject, "wood");
			allianceResources.iron = getLong(allianceResourcesJsonObject, "iron");
			allianceResources.stone = getLong(allianceResourcesJsonObject, "stone");
			allianceResources.gold = getLong(allianceResourcesJsonObject, "gold");
		}
		entity.allianceResources = allianceResources;
		return entity;
	}
}
