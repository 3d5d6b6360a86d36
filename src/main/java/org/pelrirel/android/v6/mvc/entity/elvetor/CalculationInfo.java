package org.pelrirel.android.v6.mvc.entity.elvetor;

import java.io.Serializable;

/**
 * One calculation info of the server data.
 */
public class CalculationInfo implements Serializable {

}
