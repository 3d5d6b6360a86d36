package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One village holding of the server data.
 */
public class VillageHolding implements Serializable {

}
