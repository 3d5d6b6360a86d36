package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * A row of the holdings list: a holding or a category heading.
 */
public interface HoldingListItem extends Serializable {

}
