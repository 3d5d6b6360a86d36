/*
 * List of languages offered at login, each with its display text, code and whether it is currently
 * selected.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class LoginLanguageEntity extends BaseEntity {

	private static final long serialVersionUID = 7525758249002679625L;

	public LanguagesItem[] languages;

	/**
	 * Only isSelected has a setter, so language and code are filled through the public fields;
	 * isSelected defaults to false until set.
	 */
	public static class LanguagesItem implements Serializable {
		private static final long serialVersionUID = 8410373467100660124L;

		public String language;
		public String code;
		public boolean isSelected;

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public String getCode() {
			return code;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public String getLanguage() {
			return language;
		}
	}

	public LanguagesItem[] getLanguages() {
		return languages;
	}

	public void setLanguages(LanguagesItem[] languages) {
		this.languages = languages;
	}
}
