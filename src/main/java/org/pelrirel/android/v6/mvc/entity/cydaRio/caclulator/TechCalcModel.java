package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc model of the server data.
 */
public class TechCalcModel implements Serializable {

}
