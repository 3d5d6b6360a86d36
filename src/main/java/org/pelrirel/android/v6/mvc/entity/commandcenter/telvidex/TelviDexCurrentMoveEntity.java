package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex current move data.
 */
public class TelviDexCurrentMoveEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
