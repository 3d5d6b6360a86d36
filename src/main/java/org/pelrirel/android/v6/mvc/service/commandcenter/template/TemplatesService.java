/*
 * Template requests: loadTemplateSetup, deleteTemplate and saveTemplate all return
 * TemplatesListEntity, so deleting or saving answers with the same list type as loading.
 * saveTemplate sends a user id and a nested Data object. Data implements Serializable and holds
 * many private fields; only four of them have setters, the rest have getters, and one boolean
 * field is public.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.template;

import java.io.Serializable;
import java.util.HashMap;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplatesListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the templates screen; each method is one request.
 */
public interface TemplatesService extends AsyncService {

	@ServiceMethod("4124")
	TemplatesListEntity loadTemplateSetup();

	@ServiceMethod("4125")
	TemplatesListEntity deleteTemplate(@Param("templateId") int templateId);

	/**
	 * The caller builds data with Data's implicit no-argument constructor, the only one it has,
	 * and fills it through the four setters.
	 */
	@ServiceMethod("4355")
	TemplatesListEntity saveTemplate(@Param("userId") int userId, @Param("data") Data data);

	/**
	 * One data of the server data.
	 */
	public static class Data implements Serializable {

		/**
		 * A fixed serialVersionUID keeps Java serialization from deriving a new one when members
		 * change; changing it makes earlier serialized instances fail to deserialize.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * newHeirName is public and has no accessor, so it is read and written directly.
		 */
		public boolean newHeirName;
		/**
		 * From text through stateId the fields are only read within this class; a new Data holds
		 * null, 0 or false in them.
		 */
		private String text;
		private String allianceName;
		private String targetAllianceName;
		private String messageKey;
		private String holdingName;
		private int prize;
		private String inviterName;
		private String userName;
		private int relation;
		private int operationType;
		private String attackerName;
		private int outcome;
		private String defenderName;
		private boolean dynastyMarriage;
		private String emperorName;
		private String dynastyName;
		private int deathYear;
		private String greatPersonName;
		private String linkUrl;
		private String linkText;
		private int reportId;
		private int personId;
		private boolean familyMember;
		private int targetId;
		private int stateId;
		private int position;
		/**
		 * position, selectedFormation, currentConfiguration and presetTitle are written through
		 * setters and have no getters here.
		 */
		private int selectedFormation;
		/**
		 * Stores the HashMap passed to setCurrentConfiguration itself, so later changes the caller
		 * makes to that map also show in this Data.
		 */
		private HashMap<String,Integer> currentConfiguration;
		private String presetTitle;

		public String getText() {
			return text;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public String getTargetAllianceName() {
			return targetAllianceName;
		}

		public String getMessageKey() {
			return messageKey;
		}

		public String getHoldingName() {
			return holdingName;
		}

		public int getPrize() {
			return prize;
		}

		public String getInviterName() {
			return inviterName;
		}

		public String getUserName() {
			return userName;
		}

		public int getRelation() {
			return relation;
		}

		public int getOperationType() {
			return operationType;
		}

		public String getAttackerName() {
			return attackerName;
		}

		public int getOutcome() {
			return outcome;
		}

		public String getDefenderName() {
			return defenderName;
		}

		public boolean isDynastyMarriage() {
			return dynastyMarriage;
		}

		public String getEmperorName() {
			return emperorName;
		}

		public String getDynastyName() {
			return dynastyName;
		}

		public int getDeathYear() {
			return deathYear;
		}

		public String getGreatPersonName() {
			return greatPersonName;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getLinkText() {
			return linkText;
		}

		public int getReportId() {
			return reportId;
		}

		public int getPersonId() {
			return personId;
		}

		public boolean isFamilyMember() {
			return familyMember;
		}

		public int getTargetId() {
			return targetId;
		}

		public int getStateId() {
			return stateId;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setSelectedFormation(int selectedFormation) {
			this.selectedFormation = selectedFormation;
		}

		public void setCurrentConfiguration(HashMap<String,Integer> currentConfiguration) {
			this.currentConfiguration = currentConfiguration;
		}

		public void setPresetTitle(String presetTitle) {
			this.presetTitle = presetTitle;
		}
	}
}
