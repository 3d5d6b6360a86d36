package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * One spy alliance of the server data.
 */
public class SpyAlliance implements Serializable {

}
