package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One alliance holding of the server data.
 */
public class AllianceHolding implements Serializable {

}
