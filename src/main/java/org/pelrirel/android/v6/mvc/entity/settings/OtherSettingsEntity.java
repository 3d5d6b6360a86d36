package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the other settings data.
 */
public class OtherSettingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
