package com.torsanex;

import java.util.HashMap;

public final class RedirectTable {

	/**
	 * Shared by all instances and keyed by gameId, so a new table for the same game replaces the
	 * earlier map.
	 */
	private static HashMap<String, RedirectMap> tables = new HashMap<String, RedirectTable.RedirectMap>();
		
	private final String gameId;

	
	/* package */RedirectTable(String theGameId, String gameFSRedirectMap){	
		gameId = theGameId;
	    tables.put(gameId, new RedirectMap(gameFSRedirectMap));
	}
	
	
	private final class RedirectMap{
		
		private String allToRedirect, allToRedirectSecure;
		private HashMap<String, String> redirects = null;

		//
		// gameFSRedirectMap contains the possible redirects, format is:
		// src|dest|src|dest|src|dest
		// There are some special cases that use following syntax:
		// "alltoredirect" or "cdnmap" => stored as the catch-all destination
		// "alltoredirectsecure" or "cdnmapsecure" => stored as the secure catch-all destination
		//
		public RedirectMap(String gameFSRedirectMap){
			
			// Null or empty input leaves redirects null and both catch-all destinations unset.
			if (gameFSRedirectMap != null && !gameFSRedirectMap.equals(""))
			{
				
				final String[] parts = gameFSRedirectMap.split("\\|");
				redirects = new HashMap<String, String>();
				
				// Parts are read in pairs: index i is a source and i + 1 is its destination.
				for (int i = 0; i + 1 < parts.length; i += 2)
				{
					// Special names match case-sensitively. A repeated source keeps its last
					// destination.
					final String s = parts[i];
					// special case
					if (s.equals("alltoredirect") || s.equals("cdnmap"))
					{
						allToRedirect = parts[i + 1];
					}else if (s.equals("alltoredirectsecure") || s.equals("cdnmapsecure"))
					{
						allToRedirectSecure = parts[i + 1];
					}
					else redirects.put(s, parts[i + 1]);
				}
				
			}
			
		}
	}	
}
