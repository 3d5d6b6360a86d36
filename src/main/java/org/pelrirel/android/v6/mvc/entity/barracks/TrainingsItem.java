package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

/**
 * One trainings item of the server data.
 */
public class TrainingsItem implements Serializable {

	private int timeLeft;
	private String provinceName;
	private int type;
	private String name;
	private int count;
	private boolean pending;

	public int getTimeLeft() {
		return timeLeft;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public boolean isPending() {
		return pending;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}
}
