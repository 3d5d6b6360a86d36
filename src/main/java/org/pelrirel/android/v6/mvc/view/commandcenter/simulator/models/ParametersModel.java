/*
 * Holds one simulator parameter: a base value, an optional selected value, and min/max bounds,
 * each of which can be replaced by a per-fortress bound. The value -1 marks the selection and both
 * fortress bounds as not set, so each getter falls back to the plain field. Instances sort by
 * order value and count as equal when their ids match.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

public class ParametersModel implements Comparable, Serializable {
	private String id;
	private String name;
	private int value;
	private int orderValue;
	private boolean isLeftOnly;
	private boolean isRightOnly;
	private int maxValue;
	private int minValue;
	/**
	 * -1 means no fortress override, so getEffectiveMinValue returns minValue instead.
	 */
	private int minValueByFortress = -1;
	private int maxValueByFortress = -1;
	private int selectedValue = -1;

	@Override
	public final int compareTo(Object another) {
		// Subtraction sorts ascending: order 3 against 5 gives -2, so 3 comes first.
		return orderValue - ((ParametersModel) another).orderValue;
	}

	@Override
	public final boolean equals(Object another) {
		// Equality looks only at id, which keeps it consistent with hashCode.
		return id.equals(((ParametersModel) another).id);
	}

	@Override
	public final int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	public final int getEffectiveMaxValue() {
		// With maxValue 10 and no override this returns 10; after setMaxValueByFortress(7) it
		// returns 7.
		return maxValueByFortress == -1 ? maxValue : maxValueByFortress;
	}

	public final int getEffectiveMinValue() {
		return minValueByFortress == -1 ? minValue : minValueByFortress;
	}

	public final int getSelectedValue() {
		return selectedValue;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final int getCurrentValue() {
		// With value 4 and no selection this returns 4; after setSelectedValue(6) it returns 6.
		return selectedValue != -1 ? selectedValue : value;
	}

	public final boolean isLeftOnly() {
		return isLeftOnly;
	}

	public final boolean isRightOnly() {
		return isRightOnly;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * There is no setter that clears this flag once it is set.
	 */
	public final void setLeftOnly() {
		isLeftOnly = true;
	}

	public final void setRightOnly() {
		isRightOnly = true;
	}

	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public final void setMaxValueByFortress(int maxValueByFortress) {
		this.maxValueByFortress = maxValueByFortress;
	}

	public final void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public final void setMinValueByFortress(int minValueByFortress) {
		this.minValueByFortress = minValueByFortress;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setOrderValue(int orderValue) {
		this.orderValue = orderValue;
	}

	public final void setSelectedValue(int selectedValue) {
		this.selectedValue = selectedValue;
	}

	public final void setValue(int value) {
		this.value = value;
	}
}
