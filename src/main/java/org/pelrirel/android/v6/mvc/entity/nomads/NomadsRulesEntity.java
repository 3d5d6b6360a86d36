package org.pelrirel.android.v6.mvc.entity.nomads;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the nomads rules data.
 */
public class NomadsRulesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
