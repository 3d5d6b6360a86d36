/*
 * Lists resource kinds, each with a lowercase code returned by getCode, and finds a constant by
 * its name.
 */
package org.pelrirel.android.v6.util;


public enum ResourceType implements CodedValue {
	IRON("iron"), WOOD("wood"), STONE("stone"), GOLD("gold"), DIAMOND("diamond"), POPULATION(
			"population");

	private String code;

	private ResourceType(String code) {
		this.code = code;
	}

	public static ResourceType fromName(String resource) {
		ResourceType requestedRes = null;
		for (ResourceType res : ResourceType.values()) {
			// The input is compared with the constant's name, ignoring case, so "Gold" and "GOLD"
			// both give GOLD; no match, or a null input, gives null.
			if (res.toString().equalsIgnoreCase(resource)) {
				requestedRes = res;
				break;
			}
		}
		return requestedRes;
	}

	@Override
	public String getCode() {
		return code;
	}
}
