/*
 * Holds the data for one named chart: date labels, a list of maps from String keys to Integer
 * values, key and string arrays, and private columns, columnNames and forDates arrays reachable
 * only through accessors. Getters return the stored references, so callers share and can change
 * the arrays and list.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.evolution;

import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorEvolutionChartEntity extends BaseEntity {
	public String[] dates;
	/**
	 * Values are boxed Integers, so get on a missing key returns null, and unboxing that into an
	 * int throws NullPointerException.
	 */
	public List <HashMap<String, Integer>> values;
	public String chartName;
	public String[] keys;
	public String[] strings;

	private String[] columns;

	public String[] getColumns() {
		return columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public void setChartName(String chartName) {
		this.chartName = chartName;
	}

	private String[] columnNames;

	public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	private String[] forDates;

	public String[] getForDates() {
		return forDates;
	}

	public void setForDates(String[] forDates) {
		this.forDates = forDates;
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
