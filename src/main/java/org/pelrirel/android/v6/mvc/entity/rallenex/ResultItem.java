/*
 * Read-only contract for one result entry, exposing user and alliance ids, name, alliance,
 * location, avatar URL and five integer values.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex;

public interface ResultItem {

    public int getUserId();
    public int getAllianceId();
    public String getName();
    public String getAlliance();
    public String getLocation();
    public String getAvatarURL();

    public int getPoints();
    public int getHonor();
    public int getMilitaryPoints();
    public int getSupplyTrain();
    public int getProvinceType();

}
