/*
 * Picks one of six post message string resource ids at random.
 */
package org.pelrirel.android.v6.util.vk;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class VkPostMessages {

	private static int[] messageIds = { R.string.vk_post_quest_completed_1,
			R.string.vk_post_quest_completed_2,
			R.string.vk_post_quest_completed_3,
			R.string.vk_post_quest_completed_4,
			R.string.vk_post_quest_completed_5,
			R.string.vk_post_quest_completed_6 };

	public static int getRandomMessageId() {
		// The index comes from nextRandomInt with the array length, so it must fall from 0 to 5 or
		// the lookup throws.
		int index = NumberFormatter.nextRandomInt(messageIds.length);
		return messageIds[index];
	}
	
}
