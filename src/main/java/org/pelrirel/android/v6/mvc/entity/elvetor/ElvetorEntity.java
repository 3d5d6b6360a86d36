package org.pelrirel.android.v6.mvc.entity.elvetor;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the elvetor data.
 */
public class ElvetorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
