package org.pelrirel.android.v6.mvc.entity.tournaments;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournament info data.
 */
public class TournamentInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
