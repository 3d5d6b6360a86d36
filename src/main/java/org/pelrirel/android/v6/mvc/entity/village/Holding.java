package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One holding of the server data.
 */
public class Holding implements Serializable {

}
