/*
 * Maps tutorial step names to handler objects that are created on first lookup and then reused
 * until cleared. There are two parallel lookups: getStep keeps one instance per step in static
 * fields, and findStepAction keeps app.tutorial handlers in a map keyed by name. ensureInitialized
 * runs the twelve step names through getStep so those instances are built up front.
 * clearActionState empties both caches, so the next lookup builds new handlers. Both lookups
 * compare names exactly, so case and spelling must match.
 */
package org.pelrirel.android.v6.tutorial2;

import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public final class TutorialRegistry {

	/**
	 * Each field holds the single instance getStep creates for one step name, and stays null until
	 * the first request or after clearActionState.
	 */
	public static VillageTutorialHandler endTutorial;
	public static VillageStep beginTutorial;
	public static BuildTutorialHandler garrisonArmy;
	public static BuildTutorial selectEmperorSkill;
	public static HireTutorialHandler hirePopulation;
	public static QueueStep buildArcherBarracks;
	public static TrainingTutorial recruitSwordsmen;
	public static NpcTutorialHelper mobilizeArmy;
	public static ConstructionStep buildPalace;
	public static UniversityTutorial researchMedicine;
	public static ResearchTutorial researchMelee;
	public static BeginnerProtectionTutorialHandler findUser;

	/** The app.tutorial handlers that findStepAction has created, by step name. */
	public static final HashMap<String, app.tutorial.TutorialStepAction> stepActions = new HashMap<>();

	// Returns the lazily created handler for the named step, or null for an unknown name.
	public static <TD extends TutorialData> TutorialStepAction<TD> getStep(String name) {
		// The raw local lets any handler be returned as TutorialStepAction<TD>, and the compiler
		// does not check that it fits the caller's TD.
		TutorialStepAction step = null;
		// The constant is placed first in equals, so a null name throws nothing and matches no
		// branch, which makes the method return null.
		if ("BeginTutorial".equals(name)) {
			// Each branch creates its handler only while the field is null, so repeated calls
			// return the same object until clearActionState resets the field.
			if (beginTutorial == null) {
				beginTutorial = new VillageStep();
			}
			step = beginTutorial;
		} else if ("HirePopulation".equals(name)) {
			if (hirePopulation == null) {
				hirePopulation = new HireTutorialHandler();
			}
			step = hirePopulation;
		} else if ("BuildPalaceAndMeetMeldeNor".equals(name)) {
			if (buildPalace == null) {
				buildPalace = new ConstructionStep();
			}
			step = buildPalace;
		} else if ("ResearchMedicineOrArchitecture".equals(name)) {
			if (researchMedicine == null) {
				researchMedicine = new UniversityTutorial();
			}
			step = researchMedicine;
		} else if ("ResearchMeleAttackOrArmor".equals(name)) {
			if (researchMelee == null) {
				researchMelee = new ResearchTutorial();
			}
			step = researchMelee;
		} else if ("BuildArcherBarracks".equals(name)) {
			if (buildArcherBarracks == null) {
				buildArcherBarracks = new QueueStep();
			}
			step = buildArcherBarracks;
		} else if ("RecruitSwordsmanOrBatteringRam".equals(name)) {
			if (recruitSwordsmen == null) {
				recruitSwordsmen = new TrainingTutorial();
			}
			step = recruitSwordsmen;
		} else if ("MobilizeArmyAndAttackNpc".equals(name)) {
			if (mobilizeArmy == null) {
				mobilizeArmy = new NpcTutorialHelper();
			}
			step = mobilizeArmy;
		} else if ("GarissonArmy".equals(name)) {
			if (garrisonArmy == null) {
				garrisonArmy = new BuildTutorialHandler();
			}
			step = garrisonArmy;
		} else if ("SelectEmperorSkill".equals(name)) {
			if (selectEmperorSkill == null) {
				selectEmperorSkill = new BuildTutorial();
			}
			step = selectEmperorSkill;
		} else if ("FindUserAndSeeHisProfile".equals(name)) {
			if (findUser == null) {
				findUser = new BeginnerProtectionTutorialHandler();
			}
			step = findUser;
		} else if ("End".equals(name)) {
			if (endTutorial == null) {
				endTutorial = new VillageTutorialHandler();
			}
			step = endTutorial;
		}
		return step;
	}

	/**
	 * Returns the app.tutorial handler of the named step (which TutorialManager dispatches the
	 * step to), created on first request and then kept; null for a step without one.
	 */
	public static app.tutorial.TutorialStepAction findStepAction(String name) {
		// A cached handler is returned before the name checks run; a null name is allowed by
		// HashMap.get and then matches no branch.
		app.tutorial.TutorialStepAction step = stepActions.get(name);
		if (step != null) {
			return step;
		}
		// MobilizeArmyAndAttackNpc has no branch in this chain, so that name leaves step null.
		if ("BeginTutorial".equals(name)) {
			step = new app.tutorial.DefaultTutorialStep();
		} else if ("HirePopulation".equals(name)) {
			step = new app.tutorial.HireTutorialHandler();
		} else if ("BuildPalaceAndMeetMeldeNor".equals(name)) {
			step = new app.tutorial.BuildingsTutorial();
		} else if ("ResearchMedicineOrArchitecture".equals(name)) {
			step = new app.tutorial.UniversityBuildingTutorial();
		} else if ("ResearchMeleAttackOrArmor".equals(name)) {
			step = new app.tutorial.MilitaryUniversityTutorial();
		} else if ("BuildArcherBarracks".equals(name)) {
			step = new app.tutorial.ConditionalBuildTutorial();
		} else if ("RecruitSwordsmanOrBatteringRam".equals(name)) {
			step = new app.tutorial.TrainingTutorialHandler();
		} else if ("GarissonArmy".equals(name)) {
			step = new app.tutorial.DeploymentTutorialHandler();
		} else if ("SelectEmperorSkill".equals(name)) {
			step = new app.tutorial.BuildTutorialHandler();
		} else if ("FindUserAndSeeHisProfile".equals(name)) {
			step = new app.tutorial.BeginnerProtectionTutorial();
		} else if ("End".equals(name)) {
			step = new app.tutorial.VillageHighlightTutorial();
		}
		// Only non-null results are stored, so a name without a handler repeats the string checks
		// on every call.
		if (step != null) {
			stepActions.put(name, step);
		}
		return step;
	}

	/**
	 * Creates every handler now, on the calling (UI) thread: some keep a Handler bound to the
	 * looper of the thread that creates them, while the village asks for steps later on.
	 */
	public static void ensureInitialized() {
		// These names match getStep's branches; a name left out of this list would be created by
		// whichever thread first asks for it.
		String[] names = { "BeginTutorial", "HirePopulation", "BuildPalaceAndMeetMeldeNor",
				"ResearchMedicineOrArchitecture", "ResearchMeleAttackOrArmor", "BuildArcherBarracks",
				"RecruitSwordsmanOrBatteringRam", "MobilizeArmyAndAttackNpc", "GarissonArmy",
				"SelectEmperorSkill", "FindUserAndSeeHisProfile", "End" };
		for (String name : names) {
			// The return value is discarded because the call is made only for its effect of
			// filling the static field.
			getStep(name);
		}
	}

	/**
	 * Drops every handler (on logout): the next player's steps start with fresh handlers and no
	 * state left from the last session.
	 */
	public static void clearActionState() {
		// Code that still holds an earlier handler keeps using it; only later getStep calls see
		// new instances.
		endTutorial = null;
		beginTutorial = null;
		garrisonArmy = null;
		selectEmperorSkill = null;
		hirePopulation = null;
		buildArcherBarracks = null;
		recruitSwordsmen = null;
		mobilizeArmy = null;
		buildPalace = null;
		researchMedicine = null;
		researchMelee = null;
		findUser = null;
		// Clearing the map makes findStepAction build new app.tutorial handlers on the next
		// request for each name.
		stepActions.clear();
	}
}
