/*
 * Shows the current song title and a play/pause button, loading the category list from the backend
 * on first start.
 */
package com.shemaroo.pelsatix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.pelsatix.Controls;
import com.pelsatix.PlayerConstants;
import com.pelsatix.UtilFunctions;
import com.shemaroo.pelsatix.R;

/**
 * The start: loads the song list when it is empty and shows the current song with one play/pause
 * button that acts as the headset key does.
 */
public class MainActivity extends Activity {
	private TextView songTitle;
	private Button playPause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		songTitle = findViewById(R.id.song_title);
		playPause = findViewById(R.id.play_pause);
		// Fetch only when empty, so returning to the activity keeps the playing list and
		// SONG_NUMBER; the list fills asynchronously, as the tests wait on AsyncTasks before
		// reading it.
		if (PlayerConstants.SONGS_LIST.isEmpty())
			PlayerConstants.SONGS_LIST = UtilFunctions.categorywiseSongs(PlayerConstants.catID, PlayerConstants.userId);
		playPause.setOnClickListener(v -> {
			if (PlayerConstants.SONG_PAUSED)
				Controls.playControl(this);
			else
				Controls.pauseControl(this);
			// Controls sets SONG_PAUSED synchronously, so refreshing now shows the new label
			// before the service reacts.
			refresh();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up changes made elsewhere while the activity was hidden, such as a notification
		// Next.
		refresh();
	}

	private void refresh() {
		if (PlayerConstants.SONGS_LIST.isEmpty())
			songTitle.setText(R.string.app_name);
		else
			songTitle.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getTitle());
		playPause.setText(PlayerConstants.SONG_PAUSED ? R.string.play : R.string.pause);
	}
}
