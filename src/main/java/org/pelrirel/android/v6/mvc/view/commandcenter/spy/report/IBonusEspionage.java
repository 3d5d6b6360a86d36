package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import java.io.Serializable;

/**
 * One bonus shown in the bonus section of an espionage report: a bonus pack, a sanctuary bonus
 * or an imperial item. The adapters tell the kinds apart by their class.
 */
public interface IBonusEspionage extends Serializable {
}
