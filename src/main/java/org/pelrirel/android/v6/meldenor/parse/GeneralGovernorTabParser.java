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

/**
 * Parses the general/governor tab response into a GeneralGovernorTabEntity. Each nested object
 * becomes a nested model or null, and each array is read through parseNodeArray.
 */
public final class GeneralGovernorTabParser extends ResponseParser {

	/**
	 * Keys looked up inside the "insufficientResources" object. Each one sets the boolean flag for
	 * the same resource.
	 */
	private String goldKey = "gold";
	private String stoneKey = "stone";
	private String woodKey = "wood";
	private String ironKey = "iron";

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type, JsonDeserializationContext context) {
		GeneralGovernorTabEntity model = new GeneralGovernorTabEntity();
		JsonObject experiencePoints = getObject(response, "experiencePoints");
		// A "nextLevel" of 0 marks the top level. Any other value leaves isMaxLevel false:
		// nextLevel 0 gives true, nextLevel 1500 gives false.
		model.isMaxLevel = getInt(experiencePoints, "nextLevel") == 0;
		model.governorLevel = getInt(response, "governorLevel");
		model.generalLevel = getInt(response, "generalLevel");
		model.assignment = getString(response, "assignment");
		model.pendingSkillCount = getInt(response, "pendingSkillCount");
		model.levelUpGovernor = getBoolean(response, "levelUpGovernor");
		model.hasPendingGovernorTraining = getBoolean(response, "hasPendingGovernorTraining");
		model.hasPendingGeneralTraining = getBoolean(response, "hasPendingGeneralTraining");
		model.hasAvailableTrainingSlot = getBoolean(response, "hasAvailableTrainingSlot");
		model.resetDiamondCost = getInt(response, "resetDiamondCost");

		JsonObject insufficientResources = getObject(response, "insufficientResources");
		GeneralGovernorTabEntity.InsufficientResources insufficientResourcesModel;
		// When getObject gives null, the sub-model stays null rather than becoming an object with
		// all flags unset, so readers must check for null first.
		if (insufficientResources == null) {
			insufficientResourcesModel = null;
		} else {
			insufficientResourcesModel = new GeneralGovernorTabEntity.InsufficientResources();
			insufficientResourcesModel.gold = getBoolean(insufficientResources, goldKey);
			insufficientResourcesModel.wood = getBoolean(insufficientResources, woodKey);
			insufficientResourcesModel.stone = getBoolean(insufficientResources, stoneKey);
			insufficientResourcesModel.iron = getBoolean(insufficientResources, ironKey);
		}
		model.insufficientResources = insufficientResourcesModel;

		// This is the same object that set isMaxLevel above. Here both of its values are copied
		// into their own model.
		JsonObject experiencePointsInfo = getObject(response, "experiencePoints");
		GeneralGovernorTabEntity.ExperiencePoints experiencePointsModel;
		if (experiencePointsInfo == null) {
			experiencePointsModel = null;
		} else {
			experiencePointsModel = new GeneralGovernorTabEntity.ExperiencePoints();
			experiencePointsModel.currentLevel = getInt(experiencePointsInfo, "currentLevel");
			experiencePointsModel.nextLevel = getInt(experiencePointsInfo, "nextLevel");
		}
		model.experiencePoints = experiencePointsModel;

		// A null model keeps "no object sent" distinct from an object whose time and cost values
		// are zero.
		JsonObject currentTrainingDataInfo = getObject(response, "currentTrainingData");
		GeneralGovernorTabEntity.CurrentTrainingData currentTrainingDataModel;
		if (currentTrainingDataInfo == null) {
			currentTrainingDataModel = null;
		} else {
			currentTrainingDataModel = new GeneralGovernorTabEntity.CurrentTrainingData();
			currentTrainingDataModel.totalTime = getInt(currentTrainingDataInfo, "totalTime");
			currentTrainingDataModel.timeLeft = getInt(currentTrainingDataInfo, "timeLeft");
			currentTrainingDataModel.diamondCost = getInt(currentTrainingDataInfo, "diamondCost");
		}
		model.currentTrainingData = currentTrainingDataModel;

		// Holds the resource costs and time for a training, read as ints.
		JsonObject trainingDataInfo = getObject(response, "trainingData");
		GeneralGovernorTabEntity.TrainingData trainingDataModel;
		if (trainingDataInfo == null) {
			trainingDataModel = null;
		} else {
			trainingDataModel = new GeneralGovernorTabEntity.TrainingData();
			trainingDataModel.wood = getInt(trainingDataInfo, "wood");
			trainingDataModel.iron = getInt(trainingDataInfo, "iron");
			trainingDataModel.stone = getInt(trainingDataInfo, "stone");
			trainingDataModel.gold = getInt(trainingDataInfo, "gold");
			trainingDataModel.time = getInt(trainingDataInfo, "time");
		}
		model.trainingData = trainingDataModel;

		// General and governor skills read the same four fields into separate item classes. A
		// field added to one parser must be added to the other to keep them in step.
		model.generalSkills = parseNodeArray(response, "generalSkills",
				new BaseParser.NodeParser() {
					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						GeneralGovernorTabEntity.GeneralSkillsItem item = new GeneralGovernorTabEntity.GeneralSkillsItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						item.description = getString(json, "description");
						item.level = getInt(json, "level");
						return item;
					}
				});
		model.governorSkills = parseNodeArray(response, "governorSkills",
				new BaseParser.NodeParser() {

					@Override
					public Serializable parse(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						GeneralGovernorTabEntity.GovernorSkillsItem item = new GeneralGovernorTabEntity.GovernorSkillsItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						item.description = getString(json, "description");
						item.level = getInt(json, "level");
						return item;
					}
				});

		model.availableDiamonds = getInt(response, "availableDiamonds");

		// The JSON key "ioItems" fills imperialItems. Each element goes to the Gson context as an
		// ImperialItem, so its fields follow ImperialItem's own deserialization rather than the
		// getters used here.
		model.imperialItems = parseNodeArray(response, "ioItems",
				new BaseParser.NodeParser() {

					@Override
					public Serializable parse(JsonElement element) {
						return (ImperialItem) context.deserialize(element, ImperialItem.class);
					}
				});

		return model;
	}
}
