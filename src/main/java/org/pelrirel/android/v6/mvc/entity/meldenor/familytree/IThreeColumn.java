package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

/**
 * Common view of the three column data.
 */
public interface IThreeColumn {

	IGreatPerson[] getPeoples();
}
