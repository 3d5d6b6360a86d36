/*
 * Source of holdings, implemented by both the general and governor entities.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

import java.io.Serializable;

public interface IGeneralGovernor extends Serializable {
	IGeneralGovernorHolding[] getHoldings();
}
