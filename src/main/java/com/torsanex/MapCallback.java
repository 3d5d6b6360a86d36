/*
 * Receives a parsed message map; JsBridge uses it for unhandled message types.
 */
package com.torsanex;

import java.util.Map;

interface MapCallback
		{
	void onMessage(Map<String, String> data);
		}
