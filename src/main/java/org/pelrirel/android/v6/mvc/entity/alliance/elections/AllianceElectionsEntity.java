/*
 * Holds election state: a voted flag, time left to vote, and the candidate and current leader.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.elections;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceElectionsEntity extends BaseEntity {

	private static final long serialVersionUID = 8402042337502245695L;

	public boolean hasVoted;
	public int voteTimeLeft;
	/**
	 * Either leader field may be null; nothing here initialises them.
	 */
	public CandidateLeader candidateLeader;
	public CurrentLeader currentLeader;

	/**
	 * CandidateLeader and CurrentLeader declare identical fields but are separate classes, so
	 * neither can be assigned to the other.
	 */
	public static class CandidateLeader implements Serializable {

		private static final long serialVersionUID = 4266673190544255650L;

		public int userId;
		public int voteCount;
		public String userName;
		public String avatarUrl;
	}

	public static class CurrentLeader implements Serializable {

		private static final long serialVersionUID = -9056951482564530516L;

		public int userId;
		public int voteCount;
		public String userName;
		public String avatarUrl;
	}
}
