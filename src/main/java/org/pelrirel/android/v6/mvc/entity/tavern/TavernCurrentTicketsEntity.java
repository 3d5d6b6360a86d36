package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern current tickets data.
 */
public class TavernCurrentTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
