package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc price2 of the server data.
 */
public class TechCalcPrice2 implements Serializable {

}
