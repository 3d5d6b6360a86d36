/*
 * Wraps the single PrivacySettingsWidget of a server answer: it stays null until
 * setPrivacySettings stores one, and getPrivacySettings hands back that same object.
 */
package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;

/**
 * Server answer with the marketing data.
 */
public class MarketingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private PrivacySettingsWidget privacySettings;

	public PrivacySettingsWidget getPrivacySettings() {
		return privacySettings;
	}

	public void setPrivacySettings(PrivacySettingsWidget privacySettings) {
		this.privacySettings = privacySettings;
	}
}
