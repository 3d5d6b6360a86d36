/*
 * Groups medals into three arrays by source, event, realm and tournament, each of
 * ProfileBadgesMedalsEntity$Medal. Every getter returns the stored array itself and every setter
 * replaces it without copying, so a null passed in is what later callers get back.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class ProfileBadgesMedalsEntity$Medals implements Serializable {

    private ProfileBadgesMedalsEntity$Medal[] eventMedals;
    private ProfileBadgesMedalsEntity$Medal[] realmMedals;
    private ProfileBadgesMedalsEntity$Medal[] tournamentMedals;

    public ProfileBadgesMedalsEntity$Medal[] getEventMedals() {
        return eventMedals;
    }

    public ProfileBadgesMedalsEntity$Medal[] getRealmMedals() {
        return realmMedals;
    }

    public ProfileBadgesMedalsEntity$Medal[] getTournamentMedals() {
        return tournamentMedals;
    }

    public void setEventMedals(ProfileBadgesMedalsEntity$Medal[] eventMedals) {
        this.eventMedals = eventMedals;
    }

    public void setRealmMedals(ProfileBadgesMedalsEntity$Medal[] realmMedals) {
        this.realmMedals = realmMedals;
    }

    public void setTournamentMedals(ProfileBadgesMedalsEntity$Medal[] tournamentMedals) {
        this.tournamentMedals = tournamentMedals;
    }
}
