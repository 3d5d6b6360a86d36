package org.pelrirel.android.v6.mvcfork.entity.youtubemessages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the youtube messages data.
 */
public class YoutubeMessagesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
