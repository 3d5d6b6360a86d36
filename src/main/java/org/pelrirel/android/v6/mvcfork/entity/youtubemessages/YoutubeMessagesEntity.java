/*
 * Holds a list of recommended videos. Each entry is a serializable record of a message, an
 * influencer, an avatar, a group type, a url, a video id, a date and a seen flag. Several getters
 * have names that differ from their fields: getText returns message, getAvatarUrl returns avatar,
 * getType returns groupType and getLink returns url.
 */
package org.pelrirel.android.v6.mvcfork.entity.youtubemessages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the youtube messages data: the videos that influencers recommend.
 */
public class YoutubeMessagesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The array is null until setVideos runs, and getVideos returns that same reference.
	 */
	private YoutubeMessage[] videos;

	public YoutubeMessage[] getVideos() {
		return videos;
	}

	public void setVideos(YoutubeMessage[] videos) {
		this.videos = videos;
	}

	/**
	 * One recommended video: its influencer's message, avatar and link, and whether it was seen.
	 */
	public static class YoutubeMessage implements Serializable {

		private static final long serialVersionUID = 1L;

		private String message;
		private String influencer;
		private String avatar;
		private int groupType;
		private String url;
		private String videoId;
		/**
		 * date is kept as the string that was set, and nothing here parses it.
		 */
		private String date;
		/**
		 * isSeen returns false until setSeen sets the flag.
		 */
		private boolean seen;

		public String getText() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setInfluencer(String influencer) {
			this.influencer = influencer;
		}

		public String getAvatarUrl() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getType() {
			return groupType;
		}

		public void setGroupType(int groupType) {
			this.groupType = groupType;
		}

		public String getLink() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getVideoId() {
			return videoId;
		}

		public void setVideoId(String videoId) {
			this.videoId = videoId;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public boolean isSeen() {
			return seen;
		}

		public void setSeen(boolean seen) {
			this.seen = seen;
		}
	}
}
