/*
 * Extends GreatPersonInfo with an id, readiness, selection, enabled state and option strings.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

public interface SkilledPerson extends GreatPersonInfo {

	int getId();

	boolean isReady();

	boolean isSelected();

	boolean isEnabled();

	String[] getOptions();

}
