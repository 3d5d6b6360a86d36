/*
 * Marker interface adding nothing to ISelectableGreatPerson; report generals implement it.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex.common;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectableGreatPerson;

public interface GeneralReport extends ISelectableGreatPerson {
}
