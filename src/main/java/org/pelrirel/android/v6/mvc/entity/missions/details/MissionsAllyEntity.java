/*
 * Holds a list of ally missions as an array of nested serializable items, each exposing route,
 * type, unit count, direction and time left through overridden interface getters. Setters fill the
 * item fields. The string id is parsed to an int on each read, and time left is parsed when set as
 * a string. The details, ownership, fast-action, price, tab and item getters return fixed values
 * instead of stored ones.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionsAllyEntity extends BaseEntity
{
	private static final long serialVersionUID = -3141432689419295064L;

	/**
	 * getMissions and setMissions hand over this same array reference, and it stays null until
	 * setMissions is called.
	 */
	private MissionsItem[] missions;

	public static class MissionsItem implements Serializable, IMissionPersonalItem
	{
		private static final long serialVersionUID = 2008755170447008808L;

		/**
		 * Kept as a string. getId parses it on every call, so "42" yields 42, while a null or
		 * non-numeric id throws NumberFormatException there.
		 */
		private String id;
		private int subtype;
		private int type;
		private String from;
		private int fromId;
		private String to;
		private int toId;
		private String timeLeft;
		private String boosterWarning;
		private int unitCount;
		private int direction;

		@Override
		public final int getId()
		{
			return Integer.parseInt(id);
		}

		@Override
		public final String getIdAsString()
		{
			return id;
		}

		@Override
		public final int getType()
		{
			return type;
		}

		@Override
		public final int getSubType()
		{
			return subtype;
		}

		@Override
		public final int getTimeLeft()
		{
			return iTimeLeft;
		}

		@Override
		public final String getFrom()
		{
			return from;
		}

		@Override
		public final int getFromId()
		{
			return fromId;
		}

		@Override
		public final String getTo()
		{
			return to;
		}

		@Override
		public final int getToId()
		{
			return toId;
		}

		public final void setId(String id)
		{
			this.id = id;
		}

		public final void setSubtype(int subtype)
		{
			this.subtype = subtype;
		}

		public final void setType(int type)
		{
			this.type = type;
		}

		public final void setFrom(String from)
		{
			this.from = from;
		}

		public final void setFromId(int fromId)
		{
			this.fromId = fromId;
		}

		public final void setTo(String to)
		{
			this.to = to;
		}

		public final void setToId(int toId)
		{
			this.toId = toId;
		}

		/**
		 * getTimeLeft reads this value. The int setter updates only this field, so timeLeft keeps
		 * its earlier string.
		 */
		public int iTimeLeft;

		@Override
		public final void setTimeLeft(int iTimeLeft)
		{
			this.iTimeLeft = iTimeLeft;
		}

		/**
		 * Assigns the raw string before parsing, so "90" sets iTimeLeft to 90, but a non-numeric
		 * string throws after timeLeft has already changed.
		 */
		public final void setTimeLeft(String timeLeft)
		{
			this.timeLeft = timeLeft;
			this.iTimeLeft = Integer.parseInt(timeLeft);
		}

		@Override
		public final String getBoosterWarning()
		{
			return boosterWarning;
		}

		@Override
		public final boolean isDetailsAvailable()
		{
			return true;
		}

		@Override
		public final String getTab()
		{
			return null;
		}

		@Override
		public final boolean canFastReturn()
		{
			return false;
		}

		@Override
		public final int getDiamondPrice()
		{
			// The diamond price is a constant -1, while getDiamondPriceReturn returns a constant
			// 0.
			return -1;
		}

		@Override
		public final boolean isOwnMission()
		{
			return true;
		}

		@Override
		public final int getUnitCount()
		{
			return unitCount;
		}

		public final void setUnitCount(int unitCount)
		{
			this.unitCount = unitCount;
		}

		@Override
		public final int getDirection()
		{
			return direction;
		}

		public final void setDirection(int direction)
		{
			this.direction = direction;
		}

		@Override
		public final boolean isHoldingDestroyed()
		{
			return false;
		}

		@Override
		public final boolean canFastEnd()
		{
			return false;
		}

		@Override
		public final int getDiamondPriceReturn()
		{
			return 0;
		}

		@Override
		public final ImperialItem[] getIoItems()
		{
			// No item array is held, so callers always get null.
			return null;
		}
	}

	public final MissionsItem[] getMissions()
	{
		return missions;
	}

	public final void setMissions(MissionsItem[] missions)
	{
		this.missions = missions;
	}
}
