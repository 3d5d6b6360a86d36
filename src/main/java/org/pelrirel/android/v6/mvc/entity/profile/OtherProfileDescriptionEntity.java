package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the other profile description data.
 */
public class OtherProfileDescriptionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
