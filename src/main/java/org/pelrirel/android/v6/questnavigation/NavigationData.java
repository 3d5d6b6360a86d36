/*
 * Lazily created single holder for the active quest's navigation target, made of location, method,
 * type and parameter. QuestNavigationHelper fills it and clears it.
 */
package org.pelrirel.android.v6.questnavigation;

public final class NavigationData
{
    private static NavigationData instance;
	public int location;
	public int navMethod;
	public String type;
	public int param;

	private NavigationData() {
        super();
	}
	
	public static NavigationData getInstance() {
		if (instance == null) {
            instance = new NavigationData();
        }
		return instance;
	}

}
