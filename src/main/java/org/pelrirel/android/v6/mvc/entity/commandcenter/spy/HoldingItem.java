package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * One holding item of the server data.
 */
public class HoldingItem implements Serializable {

}
