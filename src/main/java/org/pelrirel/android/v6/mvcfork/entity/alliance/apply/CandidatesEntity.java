/*
 * Holds one page of applicants to an alliance: the alliance's name and id, its free slot count, a
 * last-page flag for paging and an array of Candidate records. Each candidate has a user name and
 * id, points, military points, a date string, a rank and a message. The fields are public and the
 * accessors only read or assign them; the application service returns this type for the candidate
 * list, accept and report calls.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CandidatesEntity extends BaseEntity {

  private static final long serialVersionUID = -6001676106117014994L;
  public String allianceName;
  public long allianceId;
  public int freeSlots;
  /**
   * Written through setLastPage, whose name drops the is prefix that the field carries.
   */
  public boolean isLastPage;
  public Candidate[] candidates;

  /**
   * Serializable for the same reason as the enclosing entity, so the candidates array can be
   * written with it.
   */
  public static class Candidate implements Serializable {

    private static final long serialVersionUID = -1807531546146642985L;
    public String userName;
    public long userId;
    public long points;
    public long militaryPoints;
    public String date;
    public int rank;
    public String message;

      public void setDate(String date) {
          this.date = date;
      }

      public void setMessage(String message) {
          this.message = message;
      }

      public void setMilitaryPoints(long militaryPoints) {
          this.militaryPoints = militaryPoints;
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

    public Candidate[] getCandidates() {
        return candidates;
    }

    public int getFreeSlots() {
        return freeSlots;
    }

  public void setCandidates(Candidate[] candidates) {
      this.candidates = candidates;
  }

    public void setAllianceId(long allianceId) {
        this.allianceId = allianceId;
    }

    public void setAllianceName(String allianceName) {
        this.allianceName = allianceName;
    }

    public void setFreeSlots(int freeSlots) {
        this.freeSlots = freeSlots;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
