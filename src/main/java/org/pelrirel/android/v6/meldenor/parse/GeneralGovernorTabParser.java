/*
 * Builds a GeneralGovernorTabEntity from a response that mixes flat fields, four nested objects,
 * two skill arrays and an item array. Flat values are copied first. Each of
 * "insufficientResources", "experiencePoints", "currentTrainingData" and "trainingData" becomes a
 * nested model only when getObject returns non-null; otherwise that part is set to null. The skill
 * arrays go through anonymous NodeParsers, while "ioItems" is handed to the Gson deserialization
 * context.
 */
package org.pelrirel.android.v6.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GeneralGovernorTabParser extends ResponseParser {

	/**
	 * Key names for the four resource flags inside "insufficientResources". They are per-instance
	 * fields rather than constants, and only the insufficientResources block reads them.
	 */
	private String goldKey = "gold";
	private String stoneKey = "stone";
	private String woodKey = "wood";
	private String ironKey = "iron";

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		GeneralGovernorTabEntity model = new GeneralGovernorTabEntity();
		// The "experiencePoints" object is read here only to derive the max-level flag. It is
		// looked up again further down to build the ExperiencePoints model.
		JsonObject experiencePoints = getObject(response, "experiencePoints");
		// Max level is derived from the data, not sent by the server: a nextLevel of 0 gives true,
		// while a nextLevel of 1500 gives false.
		model.setMaxLevel(getInt(experiencePoints, "nextLevel") == 0);
		model.setGovernorLevel(getInt(response, "governorLevel"));
		model.setGeneralLevel(getInt(response, "generalLevel"));
		model.setAssignment(getString(response, "assignment"));
		model.setPendingSkillCount(getInt(response, "pendingSkillCount"));
		model.setLevelUpGovernor(getBoolean(response, "levelUpGovernor"));
		model.setHasPendingGovernorTraining(getBoolean(response, "hasPendingGovernorTraining"));
		model.setHasPendingGeneralTraining(getBoolean(response, "hasPendingGeneralTraining"));
		model.setHasAvailableTrainingSlot(getBoolean(response, "hasAvailableTrainingSlot"));
		model.setResetDiamondCost(getInt(response, "resetDiamondCost"));

		// The four flags are read by key through the fields declared above, so their order in the
		// JSON does not matter.
		JsonObject insufficientResources = getObject(response, "insufficientResources");
		GeneralGovernorTabEntity.InsufficientResources insufficientResourcesModel;
		if (insufficientResources == null) {
			insufficientResourcesModel = null;
		} else {
			insufficientResourcesModel = new GeneralGovernorTabEntity.InsufficientResources();
			insufficientResourcesModel.setGold(getBoolean(insufficientResources, goldKey));
			insufficientResourcesModel.setWood(getBoolean(insufficientResources, woodKey));
			insufficientResourcesModel.setStone(getBoolean(insufficientResources, stoneKey));
			insufficientResourcesModel.setIron(getBoolean(insufficientResources, ironKey));
		}
		model.setInsufficientResources(insufficientResourcesModel);

		JsonObject experiencePointsInfo = getObject(response, "experiencePoints");
		GeneralGovernorTabEntity.ExperiencePoints experiencePointsModel;
		if (experiencePointsInfo == null) {
			experiencePointsModel = null;
		} else {
			experiencePointsModel = new GeneralGovernorTabEntity.ExperiencePoints();
			experiencePointsModel.setCurrentLevel(getInt(experiencePointsInfo, "currentLevel"));
			experiencePointsModel.setNextLevel(getInt(experiencePointsInfo, "nextLevel"));
		}
		model.setExperiencePoints(experiencePointsModel);

		// totalTime, timeLeft and diamondCost are read as ints and passed through unchanged, with
		// no unit conversion here.
		JsonObject currentTrainingDataInfo = getObject(response, "currentTrainingData");
		GeneralGovernorTabEntity.CurrentTrainingData currentTrainingDataModel;
		if (currentTrainingDataInfo == null) {
			currentTrainingDataModel = null;
		} else {
			currentTrainingDataModel = new GeneralGovernorTabEntity.CurrentTrainingData();
			currentTrainingDataModel.setTotalTime(getInt(currentTrainingDataInfo, "totalTime"));
			currentTrainingDataModel.setTimeLeft(getInt(currentTrainingDataInfo, "timeLeft"));
			currentTrainingDataModel.setDiamondCost(getInt(currentTrainingDataInfo, "diamondCost"));
		}
		model.setCurrentTrainingData(currentTrainingDataModel);

		// These per-resource amounts and the time use literal keys, unlike insufficientResources,
		// which uses the key fields.
		JsonObject trainingDataInfo = getObject(response, "trainingData");
		GeneralGovernorTabEntity.TrainingData trainingDataModel;
		if (trainingDataInfo == null) {
			trainingDataModel = null;
		} else {
			trainingDataModel = new GeneralGovernorTabEntity.TrainingData();
			trainingDataModel.setWood(getInt(trainingDataInfo, "wood"));
			trainingDataModel.setIron(getInt(trainingDataInfo, "iron"));
			trainingDataModel.setStone(getInt(trainingDataInfo, "stone"));
			trainingDataModel.setGold(getInt(trainingDataInfo, "gold"));
			trainingDataModel.setTime(getInt(trainingDataInfo, "time"));
		}
		model.setTrainingData(trainingDataModel);

		// General and governor skills use the same four keys (id, name, description, level) but
		// map to distinct item types. A key change therefore has to be made in both NodeParsers.
		model.setGeneralSkills(parseNodeArray(response, "generalSkills",
				new BaseParser.NodeParser<GeneralGovernorTabEntity.GeneralSkillsItem>() {
					@Override
					public GeneralGovernorTabEntity.GeneralSkillsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						GeneralGovernorTabEntity.GeneralSkillsItem item = new GeneralGovernorTabEntity.GeneralSkillsItem();
						item.setId(getInt(json, "id"));
						item.setName(getString(json, "name"));
						item.setDescription(getString(json, "description"));
						item.setLevel(getInt(json, "level"));
						return item;
					}
				}));
		model.setGovernorSkills(parseNodeArray(response, "governorSkills",
				new BaseParser.NodeParser<GeneralGovernorTabEntity.GovernorSkillsItem>() {

					@Override
					public GeneralGovernorTabEntity.GovernorSkillsItem parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						GeneralGovernorTabEntity.GovernorSkillsItem item = new GeneralGovernorTabEntity.GovernorSkillsItem();
						item.setId(getInt(json, "id"));
						item.setName(getString(json, "name"));
						item.setDescription(getString(json, "description"));
						item.setLevel(getInt(json, "level"));
						return item;
					}
				}));

		model.setAvailableDiamonds(getInt(response, "availableDiamonds"));

		// The response array is named "ioItems" but is stored on the entity as imperial items.
		model.setImperialItems(parseNodeArray(response, "ioItems",
				new BaseParser.NodeParser<ImperialItem>() {

					@Override
					public ImperialItem parse(JsonElement element) {
						// The context is the parseData parameter, captured by this anonymous
						// class. Each element is therefore built by whatever adapter the current
						// Gson instance has for ImperialItem, not by hand-written key reads.
						return (ImperialItem) context.deserialize(element, ImperialItem.class);
					}
				}));

		return model;
	}
}
