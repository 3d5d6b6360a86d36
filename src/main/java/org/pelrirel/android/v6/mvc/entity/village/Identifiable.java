package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One identifiable of the server data.
 */
public class Identifiable implements Serializable {

}
