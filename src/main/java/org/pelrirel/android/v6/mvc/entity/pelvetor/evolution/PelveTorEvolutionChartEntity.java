package org.pelrirel.android.v6.mvc.entity.pelvetor.evolution;

import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorEvolutionChartEntity extends BaseEntity {
	public String[] dates;
	/**
	 * Absent keys give null; unboxing that to int throws NullPointerException.
	 */
	public List <HashMap<String, Integer>> values;
	public String chartName;
	public String[] keys;
	public String[] strings;
	
}
