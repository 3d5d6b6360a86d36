package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One holdings section of the server data.
 */
public class HoldingsSection implements Serializable {

}
