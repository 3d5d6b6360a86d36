package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

/**
 * One province of the server data.
 */
public class Province implements Serializable {

}
