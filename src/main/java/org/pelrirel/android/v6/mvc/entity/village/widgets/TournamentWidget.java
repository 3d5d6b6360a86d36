package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One tournament widget of the server data.
 */
public class TournamentWidget implements Serializable {

}
