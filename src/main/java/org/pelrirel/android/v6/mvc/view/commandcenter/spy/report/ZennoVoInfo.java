/*
 * Read-only summary of a single spy report, giving the owner and the target by id and name plus
 * the mission's counts, rates and date.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface ZennoVoInfo {
    int getCasualties();

    double getDefense();

    double getLosses();

    int getOwnerId();

    String getOwnerName();

    String getReportDate();

    int getSpiesSent();

    double getSuccessRate();

    int getTargetId();

    String getTargetName();
}
