/*
 * Declares the calls of the cyda rio tree and calculator: the home tab, the development and
 * research tree, the unit tree, the requirements for an id at a level, opening the player and
 * alliance calculators, and five calculate calls. Every calculator call answers with a generic
 * RequestResultEntity, so its results are not typed here.
 */
package org.pelrirel.android.v6.mvc.service.cydaRio;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the cyda rio screen; each method is one request.
 */
public interface CydaRioAsyncService extends AsyncService {

	@ServiceMethod("4135")
	CydaRioTabEntity home();

	@ServiceMethod("4390")
	CydaRioEntity loadDevelopmentAndResearchTree(@Param("tabIndex") int tabIndex, @Param("param1") int param1);

	@ServiceMethod("4391")
	CydaRioRequirementsEntity loadRequirements(@Param("id") int id, @Param("level") int level);

	@ServiceMethod("4658")
	CydaRioEntity loadUnitsTree();

	@ServiceMethod("4659")
	RequestResultEntity loadCalculator();

	@ServiceMethod("4660")
	RequestResultEntity loadAllianceCalculator();

	/**
	 * The economic and military calls take the same eight arguments in the same order and differ
	 * only in ServiceMethod value. Seven of them are ints, so a swapped pair still compiles.
	 */
	@ServiceMethod("4661")
	RequestResultEntity calculateEconomicResearch(@Param("currentResource") int currentResource, @Param("currentEmployment") int currentEmployment, @Param("n") int n, @Param("research") int research, @Param("treasureLevel") int treasureLevel, @Param("deal") int deal, @Param("hardenedForestLevel") int hardenedForestLevel, @Param("type") String type);

	@ServiceMethod("4662")
	RequestResultEntity calculateMilitaryResearch(@Param("currentResource") int currentResource, @Param("currentEmployment") int currentEmployment, @Param("n") int n, @Param("research") int research, @Param("treasureLevel") int treasureLevel, @Param("deal") int deal, @Param("hardenedForestLevel") int hardenedForestLevel, @Param("type") String type);

	/**
	 * Alliance building takes building and buildingLevel in place of n and research and has no
	 * hardenedForestLevel, so it takes seven arguments, not eight.
	 */
	@ServiceMethod("4663")
	RequestResultEntity calculateAllianceBuilding(@Param("currentResource") int currentResource, @Param("currentEmployment") int currentEmployment, @Param("building") int building, @Param("buildingLevel") int buildingLevel, @Param("treasureLevel") int treasureLevel, @Param("deal") int deal, @Param("type") String type);

	/**
	 * Alliance technology takes technology and alliance ints in those two slots, also without
	 * hardenedForestLevel.
	 */
	@ServiceMethod("4664")
	RequestResultEntity calculateAllianceTechnology(@Param("currentResource") int currentResource, @Param("currentEmployment") int currentEmployment, @Param("technology") int technology, @Param("alliance") int alliance, @Param("treasureLevel") int treasureLevel, @Param("deal") int deal, @Param("type") String type);

	/**
	 * Matches the alliance building signature, with hardenedForestLevel added just before type.
	 */
	@ServiceMethod("4665")
	RequestResultEntity calculateBuilding(@Param("currentResource") int currentResource, @Param("currentEmployment") int currentEmployment, @Param("building") int building, @Param("buildingLevel") int buildingLevel, @Param("treasureLevel") int treasureLevel, @Param("deal") int deal, @Param("hardenedForestLevel") int hardenedForestLevel, @Param("type") String type);
}
