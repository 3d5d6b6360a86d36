/*
 * Carries one evolution chart: its name, a dates array, a list of maps from string to integer, and
 * two string arrays, keys and strings. Some accessors share fields: getColumns and getKeys both
 * return keys, getForDates and getDates both return dates, and getColumnNames returns strings.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.evolution;

import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorEvolutionChartEntity extends BaseEntity {
	public String[] dates;
	/**
	 * Each map holds integer values under string keys; nothing here checks that the list length
	 * matches the dates array.
	 */
	public List <HashMap<String, Integer>> values;
	public String chartName;
	public String[] keys;
	public String[] strings;

	public String[] getColumns() {
		return keys;
	}

	public void setColumns(String[] columns) {
		this.keys = columns;
	}

	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	public String[] getColumnNames() {
		return strings;
	}

	public void setColumnNames(String[] columnNames) {
		this.strings = columnNames;
	}

	public String[] getForDates() {
		return dates;
	}

	public void setForDates(String[] forDates) {
		this.dates = forDates;
	}

	public String getChartName() {
		return chartName;
	}

	public String[] getDates() {
		return dates;
	}

	public String[] getKeys() {
		return keys;
	}

	public List<HashMap<String, Integer>> getValues() {
		return values;
	}

	public void setValues(List <HashMap<String, Integer>> values) {
		this.values = values;
	}
}
