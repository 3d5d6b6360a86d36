package org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense;

/**
 * Common view of the great person with level data.
 */
public interface IGreatPersonWithLevel {

	boolean getIsEmperor();
}
