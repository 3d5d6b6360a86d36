package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One news widget of the server data.
 */
public class NewsWidget implements Serializable {

}
