package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the settings data.
 */
public class SettingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
