/*
 * Maps a group name to the playlist that should sound for it: shuffled folders for music, a single
 * looping file for ambient sound and countdown warnings, and the fixed-order effects playlist.
 * Group strings are compared with constant-first equals, so a null group falls to the non-default
 * branch or, for special playlists, to null.
 */
package org.pelrirel.android.v6.sound.playlist;

import android.content.Context;

public class PlaylistFactory {

	private static final String MUSIC_FODER_FESTIVAL = "sound/music/festival";
	private static final String MUSIC_FOLDER_UNDER_ATTACK = "sound/music/underAttack";
	private static final String MUSIC_FOLDER_PEACE = "sound/music/peace";
	private static final String AMBIENT_LOOP_UNDER_ATTACK = "sound/ambient/Amb_B_UnderAtt_Loop1.mp3";
	private static final String AMBIENT_LOOP_PEACE = "sound/ambient/Amb_A_Loop.mp3";
	private static final String EFFECTS_FOLDER = "sound/effects";

	private static final String MUSIC_INCOMMING_ATTACK_15 = "sound/music/incoming/IO_Incomming_Battle_01_15_min.mp3";
	private static final String MUSIC_INCOMMING_ATTACK_30 = "sound/music/incoming/IO_Imcomming_Battle_03_30_min.mp3";
	private static final String MUSIC_INCOMMING_ATTACK_60 = "sound/music/incoming/IO_Imcomming_Battle_02_60_min.mp3";

	private PlaylistFactory() {
	}

	public static IOPlaylist getMusicPlaylist(Context ctx, String group) {
		String sourceDir;
		// Only "default" picks the peace folder; any other group, including null, gets the
		// under-attack folder.
		if ("default".equals(group)) {
			sourceDir = MUSIC_FOLDER_PEACE;
		} else {
			sourceDir = MUSIC_FOLDER_UNDER_ATTACK;
		}
		IOPlaylist playlist = new IOMultipleItemPlaylist(ctx, sourceDir);
		return playlist;
	}

	public static IOPlaylist getAmbienLoopPlaylist(Context ctx, String group) {

		String sourceDir;
		// Same split as the music folders, but each choice is one file played on repeat.
		if ("default".equals(group)) {
			sourceDir = AMBIENT_LOOP_PEACE;
		} else {
			sourceDir = AMBIENT_LOOP_UNDER_ATTACK;
		}
		IOPlaylist playlist = new IOLoopingPlaylist(ctx, sourceDir);
		return playlist;
	}

	public static IOPlaylist getEffectsPlaylist(Context ctx) {
		IOPlaylist playlist = new IOEffectsPlaylist(ctx, EFFECTS_FOLDER);
		return playlist;
	}

	/**
	 * Handles notifications like incoming attack or festival start
	 * 
	 */
	public static IOPlaylist getSpecialPlaylist(Context ctx, String group) {
		IOPlaylist playlist = null;

		if ("startFestival".equals(group)) {
			playlist = new IOMultipleItemPlaylist(ctx, MUSIC_FODER_FESTIVAL);
		} else {
			// At most one check matches since the group names differ; an unmatched group leaves
			// source null and the method returns null.
			String source = null;
			if ("underAttack15".equals(group)) {
				source = MUSIC_INCOMMING_ATTACK_15;
			}
			if ("underAttack30".equals(group)) {
				source = MUSIC_INCOMMING_ATTACK_30;
			}
			if ("underAttack60".equals(group)) {
				source = MUSIC_INCOMMING_ATTACK_60;
			}

			if (source != null) {
				playlist = new IOLoopingPlaylist(ctx, source);
			}
		}
		return playlist;
	}

}
