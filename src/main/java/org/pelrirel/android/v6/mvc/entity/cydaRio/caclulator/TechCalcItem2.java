package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc item2 of the server data.
 */
public class TechCalcItem2 implements Serializable {

}
