package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

/**
 * One tech calc item of the server data; the fields and accessors are those of TechCalcItem2.
 */
public class TechCalcItem extends TechCalcItem2 {
}
