/*
 * Wraps a single SimulatorEntity.GeneralInfo as its own server answer, stored in a public field
 * that the setter and getter also use.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;

/**
 * Server answer with the general info data.
 */
public class GeneralInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public GeneralInfo generalInfo;

	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}

	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}
}
