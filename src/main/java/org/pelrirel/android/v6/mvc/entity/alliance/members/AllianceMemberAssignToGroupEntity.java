/*
 * Lists commanders, each with an id, a name and the members assigned to them, under an overall
 * name.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberAssignToGroupEntity extends BaseEntity {

	private static final long serialVersionUID = 6877955084359778417L;

	public String name;
	public CommandersItem[] commanders;

	public static class CommandersItem implements Serializable {

		private static final long serialVersionUID = 6627065267606093617L;

		public int id;
		public String name;
		public AssignedMembersItem[] assignedMembers;
	}

	/**
	 * Nested in the entity rather than in CommandersItem, and holds only a name, unlike the groups
	 * entity's item of the same name, which also has userId.
	 */
	public static class AssignedMembersItem implements Serializable {

		private static final long serialVersionUID = 5541083955354725078L;

		public String name;

	}
}
