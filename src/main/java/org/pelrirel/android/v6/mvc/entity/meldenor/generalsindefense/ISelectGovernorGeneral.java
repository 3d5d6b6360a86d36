/*
 * Supplies an array of selectable people; both selection entities implement it.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

import selection.SelectableGreatPerson;

public interface ISelectGovernorGeneral extends Serializable {

	SelectableGreatPerson[] getMeldeNor();

}
