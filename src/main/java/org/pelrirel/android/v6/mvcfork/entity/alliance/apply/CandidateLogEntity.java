/*
 * Holds one user's name, id, points and rank together with an array of History records, each
 * giving an alliance id and name, from and to dates kept as strings, a position and an int event
 * code. The setters on both levels only assign fields; nothing here parses the dates or checks the
 * array.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CandidateLogEntity extends BaseEntity {

  private static final long serialVersionUID = 2794848787517581765L;
  public String userName;
  public long userId;
  public long points;
  public int rank;
  public History[] histories;

  /**
   * Implements Serializable so the histories array can be written too when the enclosing entity
   * goes through Java serialization.
   */
  public static class History implements Serializable {

    private static final long serialVersionUID = 1233980980269401870L;
    public long allianceId;
    public String allianceName;
    public String fromDate;
    public String toDate;
    public String position;
    public int event;

      public void setAllianceId(long allianceId) {
          this.allianceId = allianceId;
      }

      public void setAllianceName(String allianceName) {
          this.allianceName = allianceName;
      }

      public void setEvent(int event) {
          this.event = event;
      }

      public void setFromDate(String fromDate) {
          this.fromDate = fromDate;
      }

      public void setPosition(String position) {
          this.position = position;
      }

      public void setToDate(String toDate) {
          this.toDate = toDate;
      }
  }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
