package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the lorle zo bonuses tab data.
 */
public class LorleZoBonusesTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
