package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the mass espionage abstract data.
 */
public class MassEspionageAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
