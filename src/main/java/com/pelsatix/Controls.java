package com.pelsatix;

import android.content.Context;
import android.content.Intent;

/**
 * The player's commands: each changes the shared state in PlayerConstants and hands it on to the
 * running SongService through its handlers.
 */
public class Controls {

	public static void playControl(Context context) {
		PlayerConstants.SONG_PAUSED = false;
		// No handler means no SongService runs: starting it plays SONGS_LIST[SONG_NUMBER].
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendEmptyMessage(0);
		} else {
			context.startService(new Intent(context, SongService.class));
		}
	}

	public static void pauseControl(Context context) {
		PlayerConstants.SONG_PAUSED = true;
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendEmptyMessage(0);
		}
	}

	public static void nextControl(Context context) {
		changeSong(1);
	}

	public static void previousControl(Context context) {
		changeSong(-1);
	}

	// Moves SONG_NUMBER by step, wrapping past either end, and has the service play that song.
	private static void changeSong(int step) {
		int size = PlayerConstants.SONGS_LIST.size();
		if (size == 0)
			return;
		PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size) % size;
		if (PlayerConstants.SONG_CHANGE_HANDLER != null) {
			PlayerConstants.SONG_CHANGE_HANDLER.sendEmptyMessage(0);
		}
	}
}
