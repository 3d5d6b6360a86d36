/*
 * Models a map as a set of BlocksItem blocks, each holding DataItem tiles with optional Card and
 * Move details, plus a Missions object and a few flags and counters. Missions stores alliance and
 * personal mission arrays, three timers and two attack counts, and serves them under several
 * interface names: getStartTime and getServerTime both return the own-incoming timer, three
 * getters return the personal array and three return the alliance array. Blocks sit in a HashSet
 * whose equality depends on block id alone, so at most one block per id is held. The setters only
 * store values, except that the Missions array setters also retype the arrays they receive.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;
import java.util.HashSet;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;

/**
 * Meets the MissionsAbstractEntity contract by returning its one Missions object from both
 * getMissionsData and getMissions, so the two views always share the same state.
 */
public class GlobalMapEntity extends MissionsAbstractEntity {

	private static final long serialVersionUID = 4113011487964514736L;
	/**
	 * Set membership comes from BlocksItem.equals and hashCode, which look only at id. For
	 * example, with block 7 holding 3 tiles already in the set, adding another block 7 with 5
	 * tiles returns false and keeps the 3-tile block, so replacing a block takes a remove followed
	 * by an add.
	 */
	public HashSet<BlocksItem> blocks;
	public Missions missions;
	public int cityX;
	public int cityY;
	public boolean hasAlliance;
	public int unreadMessagesCount;
	public boolean hasBarbarianSearch;
	public boolean hasResourceCamps;

	public void setUnreadMessagesCount(int v) {
		unreadMessagesCount = v;
	}

	public void setHasAlliance(boolean v) {
		hasAlliance = v;
	}

	public void setCityX(int v) {
		cityX = v;
	}

	public void setCityY(int v) {
		cityY = v;
	}

	public void setMissions(Missions v) {
		missions = v;
	}

	public void setBlocks(HashSet<BlocksItem> v) {
		blocks = v;
	}

	public void setHasBarbarianSearch(boolean v) {
		hasBarbarianSearch = v;
	}

	public void setHasResourceCamps(boolean v) {
		hasResourceCamps = v;
	}

	/**
	 * Returns the Missions object itself, the same instance getMissions returns, so a change made
	 * through either interface is seen through the other.
	 */
	@Override
	public final MissionsData getMissionsData() {
		return missions;
	}

	/**
	 * Exposes missions through the IMissions interface; returns null while missions is unset.
	 */
	@Override
	public final IMissions getMissions() {
		return missions;
	}

	/**
	 * Implements MissionsData and IMissions over one set of fields, so many getters are aliases,
	 * and a change to a field shows up under every getter mapped to it.
	 */
	public static class Missions implements Serializable, MissionsData, IMissions {

		private static final long serialVersionUID = -4581963069504168562L;
		public AllianceItem[] alliance;
		public PersonalItem[] personal;
		/**
		 * The three timers are filled by setAllianceTimer, setOwnOutgoingTimer and
		 * setOwnIncomingTimer respectively; no setter is named after these fields.
		 */
		public long allianceAttacksTimer;
		public long personalAttacksTimer;
		public long incomingAttacksTimer;
		/**
		 * incommingAttacks is the value of getIncomingAttacks, getIncommingAttacks and
		 * getMissionCount alike, while incommingAllianceAttacks has a getter of its own.
		 */
		public int incommingAttacks;
		public int incommingAllianceAttacks;

		/** timers.ownIncoming */
		public void setOwnIncomingTimer(long v) {
			incomingAttacksTimer = v;
		}

		/** timers.ownOutgoing */
		public void setOwnOutgoingTimer(long v) {
			personalAttacksTimer = v;
		}

		/** timers.alliance */
		public void setAllianceTimer(long v) {
			allianceAttacksTimer = v;
		}

		public void setIncommingAttacks(int v) {
			incommingAttacks = v;
		}

		public void setIncommingAllianceAttacks(int v) {
			incommingAllianceAttacks = v;
		}

		/** Takes the parser's Serializable[] (null stays null). */
		public void setPersonal(Serializable[] v) {
			// Arrays.copyOf with PersonalItem[].class builds a new array of that runtime type that
			// holds the same element references. An element that is not a PersonalItem throws
			// ArrayStoreException, while null elements copy as null. For example, a
			// Serializable[2] holding two PersonalItem objects becomes a PersonalItem[2] pointing
			// at those same two objects, and an empty input gives an empty PersonalItem[0].
			personal = v == null ? null : java.util.Arrays.copyOf(v, v.length, PersonalItem[].class);
		}

		public void setAlliance(Serializable[] v) {
			// Same conversion to AllianceItem[]. Passing PersonalItem elements here, or
			// AllianceItem elements to setPersonal, throws ArrayStoreException because the two
			// item classes are unrelated.
			alliance = v == null ? null : java.util.Arrays.copyOf(v, v.length, AllianceItem[].class);
		}

		/**
		 * The mission array getters return the stored array itself, typed as IMissionItem[]. Its
		 * runtime type stays PersonalItem[] or AllianceItem[], so storing any other IMissionItem
		 * into it through this view throws ArrayStoreException.
		 */
		@Override
		public final IMissionItem[] getAllianceMissions() {
			return alliance;
		}

		@Override
		public final IMissionItem[] getPersonalMissions() {
			return personal;
		}

		/**
		 * getStartTime, getEndTime and getRemainingTime map in order to the values given to
		 * setOwnIncomingTimer, setOwnOutgoingTimer and setAllianceTimer.
		 */
		@Override
		public final long getStartTime() {
			return incomingAttacksTimer;
		}

		@Override
		public final long getEndTime() {
			return personalAttacksTimer;
		}

		@Override
		public final long getRemainingTime() {
			return allianceAttacksTimer;
		}

		@Override
		public final int getIncomingAttacks() {
			return incommingAttacks;
		}

		@Override
		public final int getIncommingAttacks() {
			return incommingAttacks;
		}


		/**
		 * The MissionData view of these missions, as MissionsEntity.Missions gives it: the mission
		 * count is the incoming attacks, the active missions the personal ones, the completed
		 * missions the alliance ones, and the server time the incoming attacks timer.
		 */
		@Override
		public final long getServerTime() {
			return incomingAttacksTimer;
		}

		@Override
		public final int getMissionCount() {
			return incommingAttacks;
		}

		@Override
		public final IMissionItem[] getActiveMissions() {
			return personal;
		}

		@Override
		public final IMissionItem[] getCompletedMissions() {
			return alliance;
		}

		@Override
		public final int getIncommingAllianceAttacks() {
			return incommingAllianceAttacks;
		}

		@Override
		public final IMissionItem[] getPersonal() {
			return personal;
		}

		@Override
		public final IMissionItem[] getAlliance() {
			return alliance;
		}

		/**
		 * Alliance mission row with no holding fields, so its isHoldingDestroyed is fixed at
		 * false.
		 */
		public static class AllianceItem implements Serializable, IMissionItem {

			private static final long serialVersionUID = 3965970259068529373L;
			public int id;
			public String from;
			public String to;
			/**
			 * timeLeft has no setter of its own: it is written only through the IMissionItem
			 * override setTimeLeft, so code holding just the interface can change it, and the same
			 * holds in PersonalItem.
			 */
			public int timeLeft;
			public int type;
			public int subType;
			public String tab;
			public int direction;
			public boolean isOwnMission;

			public void setId(int v) {
				id = v;
			}

			public void setFrom(String v) {
				from = v;
			}

			public void setTo(String v) {
				to = v;
			}

			public void setType(int v) {
				type = v;
			}

			public void setSubType(int v) {
				subType = v;
			}

			public void setTab(String v) {
				tab = v;
			}

			public void setDirection(int v) {
				direction = v;
			}

			public void setIsOwnMission(boolean v) {
				isOwnMission = v;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final String getFrom() {
				return from;
			}

			@Override
			public final String getTo() {
				return to;
			}

			@Override
			public final int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public final void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			@Override
			public final int getType() {
				return type;
			}

			@Override
			public final int getSubType() {
				return subType;
			}

			@Override
			public final String getTab() {
				return tab;
			}

			@Override
			public final int getDirection() {
				return direction;
			}

			@Override
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			@Override
			public final boolean isHoldingDestroyed() {
				return false;
			}
		}

		/**
		 * Personal mission row with the same fields as AllianceItem plus enemyHoldingType and
		 * isHoldingDestroyed, the latter returned by isHoldingDestroyed.
		 */
		public static class PersonalItem implements Serializable, IMissionItem {

			private static final long serialVersionUID = -3336554610154405397L;
			public int id;
			public String from;
			public String to;
			public int timeLeft;
			public int type;
			public int subType;
			public String tab;
			public int direction;
			public boolean isOwnMission;
			public int enemyHoldingType;
			public boolean isHoldingDestroyed;

			public void setId(int v) {
				id = v;
			}

			public void setFrom(String v) {
				from = v;
			}

			public void setTo(String v) {
				to = v;
			}

			public void setType(int v) {
				type = v;
			}

			public void setSubType(int v) {
				subType = v;
			}

			public void setTab(String v) {
				tab = v;
			}

			public void setDirection(int v) {
				direction = v;
			}

			public void setIsOwnMission(boolean v) {
				isOwnMission = v;
			}

			public void setEnemyHoldingType(int v) {
				enemyHoldingType = v;
			}

			public void setIsHoldingDestroyed(boolean v) {
				isHoldingDestroyed = v;
			}

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final String getFrom() {
				return from;
			}

			@Override
			public final String getTo() {
				return to;
			}

			@Override
			public final int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public final void setTimeLeft(int timeLeft) {
				this.timeLeft = timeLeft;
			}

			@Override
			public final int getType() {
				return type;
			}

			@Override
			public final int getSubType() {
				return subType;
			}

			@Override
			public final String getTab() {
				return tab;
			}

			@Override
			public final int getDirection() {
				return direction;
			}

			@Override
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			@Override
			public final boolean isHoldingDestroyed() {
				return isHoldingDestroyed;
			}

		}
	}

	/**
	 * Block keyed by id: equals and hashCode both use only id, which keeps the rule HashSet relies
	 * on that equal objects have equal hashes.
	 */
	public static class BlocksItem implements Serializable {

		private static final long serialVersionUID = 6882401060466425716L;
		/**
		 * Public and mutable. Changing id while the block is in GlobalMapEntity.blocks leaves it
		 * filed under its old hash, so contains and remove with the new id miss it.
		 */
		public int id;
		public DataItem[] data;

		@Override
		public boolean equals(Object obj) {
			if (obj != null) {
				// instanceof also accepts subclasses, so any BlocksItem subtype with the same id
				// compares equal. data is not compared, so two blocks with equal ids and different
				// tiles are equal.
				if (obj instanceof BlocksItem) {
					BlocksItem otherItem = (BlocksItem) obj;
					return this.id == otherItem.id;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			// The id itself is the hash: id 42 hashes to 42, and equal ids always give equal
			// hashes.
			return id;
		}

		/**
		 * One tile of a block; each field defaults to zero, false or null until its setter runs,
		 * so card and move can be null.
		 */
		public static class DataItem implements Serializable {

			private static final long serialVersionUID = 7046282702548466511L;
			public String id;
			public String subId;
			public int type;
			public int subtype;
			public int bColor;
			public int box;
			public int provinceNumber;
			/**
			 * Integer arrays, not int arrays: elements may be null, and unboxing a null element
			 * into an int throws NullPointerException.
			 */
			public Integer[] border;
			public Integer[] provinceStatuses;
			public boolean isOwn;
			public boolean isOwnAlliance;
			public Card card;
			public Move move;
			public int hasExclusive;
			public int constructionTime;
			public int specialResource;
			public int x;
			public int y;
			public int w;
			public int h;
			public String wonderImage;

			/**
			 * Start and End are separate classes with the same three fields, so one cannot be
			 * passed where the other is expected.
			 */
			public static class Move implements Serializable {

				private static final long serialVersionUID = 5888574470710067465L;
				public int elapsedSeconds;
				public int duration;
				public String expandType;
				public String userType;
				public int moveType;
				public Start start;
				public End end;

				public static class Start implements Serializable {

					private static final long serialVersionUID = -9009139912717111194L;
					public int x;
					public int y;
					public int w;

					public void setW(int v) {
						w = v;
					}

					public void setX(int v) {
						x = v;
					}

					public void setY(int v) {
						y = v;
					}

					public int getX() {
						return x;
					}

					public int getY() {
						return y;
					}
				}

				public static class End implements Serializable {

					private static final long serialVersionUID = 4763140049893487030L;
					public int x;
					public int y;
					public int w;

					public void setW(int v) {
						w = v;
					}

					public void setX(int v) {
						x = v;
					}

					public void setY(int v) {
						y = v;
					}

					public int getX() {
						return x;
					}

					public int getY() {
						return y;
					}
				}

				public void setMoveType(int v) {
					moveType = v;
				}

				public void setDuration(int v) {
					duration = v;
				}

				public void setElapsedSeconds(int v) {
					elapsedSeconds = v;
				}

				public void setStart(Start v) {
					start = v;
				}

				public void setEnd(End v) {
					end = v;
				}

				public void setUserType(String v) {
					userType = v;
				}

				public void setExpandType(String v) {
					expandType = v;
				}

				public int getDuration() {
					return duration;
				}

				public End getEnd() {
					return end;
				}

				public Start getStart() {
					return start;
				}
			}

			public static class Card implements Serializable {
				private static final long serialVersionUID = -7331564045352028262L;
				public String avatarUrl;
				public String userName;
				public String allianceName;
				public long points;

				public void setUserName(String v) {
					userName = v;
				}

				public void setAvatarUrl(String v) {
					avatarUrl = v;
				}

				public void setPoints(long v) {
					points = v;
				}

				public void setAllianceName(String v) {
					allianceName = v;
				}

				public String getUserName() {
					return userName;
				}

				public String getAvatarUrl() {
					return avatarUrl;
				}

				public long getPoints() {
					return points;
				}

				/** The points factor shown beside the points (e.g. "x2"); null when none. */
				public String factor;

				public void setFactor(String v) {
					factor = v;
				}

				public String getFactor() {
					return factor;
				}
			}

			/** Status icon of the tile. */
			public int status;
			/**
			 * ownerId is a String while allianceId is an int, so compare the first with equals and
			 * the second with ==.
			 */
			public String ownerId;
			public int allianceId;
			public int decoration;
			public String title;
			public int count;

			public int getStatus() {
				return status;
			}

			public void setStatus(int v) {
				status = v;
			}

			public String getOwnerId() {
				return ownerId;
			}

			public void setOwnerId(String v) {
				ownerId = v;
			}

			public int getAllianceId() {
				return allianceId;
			}

			public void setAllianceId(int v) {
				allianceId = v;
			}

			public int getDecoration() {
				return decoration;
			}

			public void setDecoration(int v) {
				decoration = v;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String v) {
				title = v;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int v) {
				count = v;
			}

			/**
			 * This String id belongs to the tile and is separate from the int id of the enclosing
			 * BlocksItem; it plays no part in block equality.
			 */
			public void setId(String v) {
				id = v;
			}

			public void setSubId(String v) {
				subId = v;
			}

			public void setProvinceNumber(int v) {
				provinceNumber = v;
			}

			public void setW(int v) {
				w = v;
			}

			public void setH(int v) {
				h = v;
			}

			public void setIsOwn(boolean v) {
				isOwn = v;
			}

			public void setIsOwnAlliance(boolean v) {
				isOwnAlliance = v;
			}

			public void setType(int v) {
				type = v;
			}

			public void setSubtype(int v) {
				subtype = v;
			}

			public void setConstructionTime(int v) {
				constructionTime = v;
			}

			public void setCard(Card v) {
				card = v;
			}

			public void setHasExclusive(int v) {
				hasExclusive = v;
			}

			public void setBorder(Integer[] v) {
				border = v;
			}

			public void setBColor(int v) {
				bColor = v;
			}

			public void setBox(int v) {
				box = v;
			}

			public void setProvinceStatuses(Integer[] v) {
				provinceStatuses = v;
			}

			public void setSpecialResource(int v) {
				specialResource = v;
			}

			public void setWonderImage(String v) {
				wonderImage = v;
			}

			public void setX(int v) {
				x = v;
			}

			public void setY(int v) {
				y = v;
			}

			public void setMove(Move v) {
				move = v;
			}

			public Card getCard() {
				return card;
			}

			public String getId() {
				return id;
			}

			public Move getMove() {
				return move;
			}

			public Integer[] getProvinceStatuses() {
				return provinceStatuses;
			}

			public int getType() {
				return type;
			}

			public String getWonderImage() {
				return wonderImage;
			}

			public int getX() {
				return x;
			}

			public int getY() {
				return y;
			}

			public int getW() {
				return w;
			}

			public int getH() {
				return h;
			}

			public int getBColor() {
				return bColor;
			}

			public Integer[] getBorder() {
				return border;
			}

			public int getHasExclusive() {
				return hasExclusive;
			}

			public int getConstructionTime() {
				return constructionTime;
			}

			public int getSubtype() {
				return subtype;
			}
		}

		/**
		 * Returns the tile array by reference. BlocksItem has no setters, so id and data are
		 * assigned only through the public fields, and data is null until that happens.
		 */
		public DataItem[] getData() {
			return data;
		}
	}
}
