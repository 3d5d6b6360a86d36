package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One custom offer widget of the server data.
 */
public class CustomOfferWidget implements Serializable {

}
