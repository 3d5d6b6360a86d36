/*
 * Builds a DeploymentEntity from one JSON object. deserializeEntity reads the root's scalar fields
 * with the inherited parseString, parseInt and parseBoolean helpers. It then hands the formations
 * and units arrays to parseArray, each with an anonymous NodeParser callback. Each callback turns
 * its element into a JsonObject and passes it to parseFormationsItem or parseUnitsItem, which fill
 * one nested item from that element's own keys. Every call creates a fresh entity and fresh items,
 * and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.deployment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;

public class DeploymentEntityParser extends
		AbstractEntityParser<DeploymentEntity> {

	/**
	 * These are JSON property names, looked up exactly as spelled. The DEPLOYMENTENTITY_ keys
	 * belong to the root object, the FORMATIONSITEM_ keys to each formations element and the
	 * UNITSITEM_ keys to each units element. Two constants can therefore share a value such as
	 * name without clashing, because they are read from different objects.
	 */
	private static final String DEPLOYMENTENTITY_NORIGHTSERRORMESSAGE = "noRightsErrorMessage";
	private static final String DEPLOYMENTENTITY_HOLDINGTYPE = "holdingType";
	private static final String DEPLOYMENTENTITY_FORTRESSLEVEL = "fortressLevel";
	private static final String DEPLOYMENTENTITY_FORTRESSHITPOINTS = "fortressHitPoints";
	private static final String DEPLOYMENTENTITY_TOWERCOUNT = "towerCount";
	private static final String DEPLOYMENTENTITY_MOATLEVEL = "moatLevel";
	private static final String DEPLOYMENTENTITY_CURTAINWALLLEVEL = "curtainWallLevel";
	private static final String DEPLOYMENTENTITY_GARRISONUNITCOUNT = "garrisonUnitCount";
	/**
	 * The text garriosonLimit is the key that gets looked up, so changing this value changes which
	 * property is read.
	 */
	private static final String DEPLOYMENTENTITY_GARRIOSONLIMIT = "garriosonLimit";
	private static final String DEPLOYMENTENTITY_FIELDUNITCOUNT = "fieldUnitCount";
	private static final String DEPLOYMENTENTITY_TOTALUNITCOUNT = "totalUnitCount";
	private static final String DEPLOYMENTENTITY_TOTALUNITLIMIT = "totalUnitLimit";
	private static final String DEPLOYMENTENTITY_FORMATIONID = "formationId";
	private static final String DEPLOYMENTENTITY_HASRIGHTS = "hasRights";
	private static final String DEPLOYMENTENTITY_FORMATIONS = "formations";
	private static final String FORMATIONSITEM_ID = "id";
	private static final String FORMATIONSITEM_NAME = "name";
	private static final String DEPLOYMENTENTITY_UNITS = "units";
	private static final String UNITSITEM_ATTACK = "attack";
	private static final String UNITSITEM_HITPOINTS = "hitPoints";
	private static final String UNITSITEM_SPEED = "speed";
	private static final String UNITSITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String UNITSITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String UNITSITEM_UPKEEP = "upkeep";
	private static final String UNITSITEM_TYPE = "type";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_FIELDCOUNT = "fieldCount";
	private static final String UNITSITEM_GARRISONCOUNT = "garrisonCount";
	private static final String UNITSITEM_DESCRIPTION = "description";

	/**
	 * Called through the AbstractEntityParser hook with the response already given as a
	 * JsonObject; type and ctx are not used here. All scalars are read before the two arrays, but
	 * no step depends on another, so the order can change without affecting the result.
	 */
	@Override
	protected DeploymentEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		DeploymentEntity deploymentEntity = new DeploymentEntity();
		String noRightsErrorMessage = parseString(json,
				DEPLOYMENTENTITY_NORIGHTSERRORMESSAGE);
		deploymentEntity.setNoRightsErrorMessage(noRightsErrorMessage);
		int holdingType = parseInt(json, DEPLOYMENTENTITY_HOLDINGTYPE);
		deploymentEntity.setHoldingType(holdingType);
		int fortressLevel = parseInt(json, DEPLOYMENTENTITY_FORTRESSLEVEL);
		deploymentEntity.setFortressLevel(fortressLevel);
		// Hit points are read as text through parseString rather than parseInt, so the entity
		// keeps the property's string form with no numeric conversion.
		String fortressHitPoints = parseString(json,
				DEPLOYMENTENTITY_FORTRESSHITPOINTS);
		deploymentEntity.setFortressHitPoints(fortressHitPoints);
		int towerCount = parseInt(json, DEPLOYMENTENTITY_TOWERCOUNT);
		deploymentEntity.setTowerCount(towerCount);
		int moatLevel = parseInt(json, DEPLOYMENTENTITY_MOATLEVEL);
		deploymentEntity.setMoatLevel(moatLevel);
		int curtainWallLevel = parseInt(json,
				DEPLOYMENTENTITY_CURTAINWALLLEVEL);
		deploymentEntity.setCurtainWallLevel(curtainWallLevel);
		int garrisonUnitCount = parseInt(json,
				DEPLOYMENTENTITY_GARRISONUNITCOUNT);
		deploymentEntity.setGarrisonUnitCount(garrisonUnitCount);
		int garriosonLimit = parseInt(json, DEPLOYMENTENTITY_GARRIOSONLIMIT);
		deploymentEntity.garriosonLimit = garriosonLimit;
		int fieldUnitCount = parseInt(json, DEPLOYMENTENTITY_FIELDUNITCOUNT);
		deploymentEntity.setFieldUnitCount(fieldUnitCount);
		int totalUnitCount = parseInt(json, DEPLOYMENTENTITY_TOTALUNITCOUNT);
		deploymentEntity.setTotalUnitCount(totalUnitCount);
		int totalUnitLimit = parseInt(json, DEPLOYMENTENTITY_TOTALUNITLIMIT);
		deploymentEntity.setTotalUnitLimit(totalUnitLimit);
		int formationId = parseInt(json, DEPLOYMENTENTITY_FORMATIONID);
		deploymentEntity.setFormationId(formationId);
		boolean hasRights = parseBoolean(json, DEPLOYMENTENTITY_HASRIGHTS);
		deploymentEntity.setHasRights(hasRights);
		// parseArray applies this callback to each element of the formations array. Inside the
		// callback, the local json is the current element and shadows the root parameter of the
		// same name. getAsJsonObject throws IllegalStateException for an element that is not a
		// JSON object.
		DeploymentEntity.FormationsItem[] formations = parseArray(json,
				DEPLOYMENTENTITY_FORMATIONS,
				new BaseParser.NodeParser<DeploymentEntity.FormationsItem>() {

					@Override
					public DeploymentEntity.FormationsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseFormationsItem(json);
					}
				});
		deploymentEntity.setFormations(formations);
		// Units follow the same pattern: each element becomes one UnitsItem through
		// parseUnitsItem.
		DeploymentEntity.UnitsItem[] units = parseArray(json,
				DEPLOYMENTENTITY_UNITS,
				new BaseParser.NodeParser<DeploymentEntity.UnitsItem>() {

					@Override
					public DeploymentEntity.UnitsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		deploymentEntity.setUnits(units);

		return deploymentEntity;
	}

	/**
	 * Builds one formation entry from its id and name keys; it is reached only from the formations
	 * callback.
	 */
	private DeploymentEntity.FormationsItem parseFormationsItem(JsonObject json) {
		DeploymentEntity.FormationsItem formationsItem = new DeploymentEntity.FormationsItem();
		int id = parseInt(json, FORMATIONSITEM_ID);
		formationsItem.setId(id);
		String name = parseString(json, FORMATIONSITEM_NAME);
		formationsItem.setName(name);

		return formationsItem;
	}

	/**
	 * Fills one unit entry. speed, pillageStrength and upkeep go through parseDouble, so
	 * fractional values such as 1.5 are kept. attack, hitPoints, carryingCapacity and the two
	 * counts go through parseInt.
	 */
	private DeploymentEntity.UnitsItem parseUnitsItem(JsonObject json) {
		DeploymentEntity.UnitsItem unitsItem = new DeploymentEntity.UnitsItem();
		int attack = parseInt(json, UNITSITEM_ATTACK);
		unitsItem.setAttack(attack);
		int hitPoints = parseInt(json, UNITSITEM_HITPOINTS);
		unitsItem.setHitPoints(hitPoints);
		double speed = parseDouble(json, UNITSITEM_SPEED);
		unitsItem.setSpeed(speed);
		int carryingCapacity = parseInt(json, UNITSITEM_CARRYINGCAPACITY);
		unitsItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(json, UNITSITEM_PILLAGESTRENGTH);
		unitsItem.setPillageStrength(pillageStrength);
		double upkeep = parseDouble(json, UNITSITEM_UPKEEP);
		unitsItem.setUpkeep(upkeep);
		// type is stored as the raw string from the element, with no mapping applied.
		String type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		int fieldCount = parseInt(json, UNITSITEM_FIELDCOUNT);
		unitsItem.setFieldCount(fieldCount);
		int garrisonCount = parseInt(json, UNITSITEM_GARRISONCOUNT);
		unitsItem.setGarrisonCount(garrisonCount);
		String description = parseString(json, UNITSITEM_DESCRIPTION);
		unitsItem.setDescription(description);

		return unitsItem;
	}
}
