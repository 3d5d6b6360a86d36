package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report;

import java.io.Serializable;

/**
 * One bonus espionage pack of the server data.
 */
public class BonusEspionagePack implements Serializable {

}
