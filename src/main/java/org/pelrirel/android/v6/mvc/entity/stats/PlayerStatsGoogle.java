package org.pelrirel.android.v6.mvc.entity.stats;

import java.io.Serializable;

/**
 * One player stats google of the server data.
 */
public class PlayerStatsGoogle implements Serializable {

}
