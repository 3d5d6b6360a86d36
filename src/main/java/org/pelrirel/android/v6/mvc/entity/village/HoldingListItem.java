package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One holding list item of the server data.
 */
public class HoldingListItem implements Serializable {

}
