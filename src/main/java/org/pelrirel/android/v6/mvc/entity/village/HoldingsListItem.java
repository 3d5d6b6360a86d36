package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One holdings list item of the server data.
 */
public class HoldingsListItem implements Serializable {

}
