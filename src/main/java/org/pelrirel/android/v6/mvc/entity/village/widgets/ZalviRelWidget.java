package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One zalvi rel widget of the server data.
 */
public class ZalviRelWidget implements Serializable {

}
