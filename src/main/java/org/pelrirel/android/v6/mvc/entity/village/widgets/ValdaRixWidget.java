package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One valda rix widget of the server data.
 */
public class ValdaRixWidget implements Serializable {

}
