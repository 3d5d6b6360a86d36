package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One three days reward widget of the server data.
 */
public class ThreeDaysRewardWidget implements Serializable {

}
