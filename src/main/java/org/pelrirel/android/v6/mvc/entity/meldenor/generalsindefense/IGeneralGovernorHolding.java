/*
 * A holding's id, type and number, with either a governor or a general, the other null.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import greatperson.GreatPerson;

public interface IGeneralGovernorHolding extends Serializable {
	GreatPerson getGovernor();

	GreatPerson getGeneral();

	int getId();

	int getType();

	int getNumber();
}
