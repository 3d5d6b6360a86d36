package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One lorle zo rewards widget of the server data.
 */
public class LorleZoRewardsWidget implements Serializable {

}
