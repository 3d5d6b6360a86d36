package org.pelrirel.android.v6.mvc.entity.nomads;

import java.io.Serializable;


/**
 * Server answer with the nomads rules data: the list of rules, each a title and a description.
 */
public class NomadsRulesEntity extends NomadsAbstractEntity {

	private static final long serialVersionUID = 1L;

	private Rule[] rules;

	/** The player's lives, as the first rule's text shows them. */
	public String getLivesText() {
		return String.valueOf(getLives());
	}

	/** The invasion's era, as the first rule's text shows it. */
	public String getCompanyText() {
		return getEra();
	}

	public Rule[] getRules() {
		return rules;
	}

	public void setRules(Rule[] rules) {
		this.rules = rules;
	}

	/**
	 * One rule of the nomads invasion.
	 */
	public static class Rule implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String description;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
