/*
 * Declares the alliance-member server calls: loading members, changing a position, reading a
 * member's armies, economy, groups and battles, assigning and unassigning, expelling, leaving and
 * applying for leader. Member ids are a String in changePosition, loadArmies, loadUserEconomy,
 * expelMember, availablePositions and loadBattles. They are an int in assign, unassign and
 * loadGroups, so callers must convert ids to match each signature.
 */
package org.pelrirel.android.v6.mvc.service.alliance.members;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the welda tec screen; each method is one request.
 */
public interface WeldaTecAsyncService extends AsyncService {

	/**
	 * Overloaded with the next method: the no-argument form and the alliance_id form carry
	 * different ServiceMethod values, so the choice of overload decides which value goes with the
	 * call.
	 */
	@ServiceMethod("4016")
	WeldaTecEntity loadMembers();

	@ServiceMethod("4017")
	WeldaTecEntity loadMembers(@Param("alliance_id") int alliance_id);

	@ServiceMethod("4018")
	MessageEntity changePosition(@Param("userId") String userId, @Param("position") int position);

	@ServiceMethod("4019")
	AllianceMemberAmiesEntity loadArmies(@Param("uid") String uid);

	@ServiceMethod("4020")
	WeldaTecEntity assign(@Param("userId") int userId, @Param("commanderId") int commanderId);

	@ServiceMethod("4632")
	AllianceMemberEconomyEntity loadUserEconomy(@Param("userId") String userId);

	@ServiceMethod("4633")
	AllianceMemberGroupsEntity loadMyGroup();

	@ServiceMethod("4634")
	MessageEntity expelMember(@Param("userId") String userId);

	@ServiceMethod("4635")
	MessageEntity leave();

	@ServiceMethod("4636")
	RequestResultEntity applyForLeader();

	@ServiceMethod("4637")
	AvailablePositionsEntity availablePositions(@Param("userId") String userId);

	@ServiceMethod("4638")
	MessageEntity unassign(@Param("userId") int userId);

	@ServiceMethod("4639")
	AllianceMemberAssignToGroupEntity loadGroups(@Param("userId") int userId);

	/**
	 * page is passed as given; nothing here checks its range.
	 */
	@ServiceMethod("4640")
	AllianceMemberBattlesEntity loadBattles(@Param("userId") String userId, @Param("page") int page);
}
