/*
 * Extends Labeled with an integer id, so a labeled modifier can be matched by id.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.Labeled;

public interface IdentifiedModifier extends Labeled {

	int getId();

}
