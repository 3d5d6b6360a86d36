package org.pelrirel.android.v6.mvc.service.inventory;

import java.io.Serializable;

/**
 * The screen-specific params that an item use sends along with the item (the building category,
 * the person and skill type, ...); each screen's controller nests its own implementation.
 */
public interface OldParams extends Serializable {

}
