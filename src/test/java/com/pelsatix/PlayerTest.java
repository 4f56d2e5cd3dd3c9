/*
 * Drives the player end to end under Robolectric: media-button broadcasts, notification actions
 * and the activity button go through Controls to SongService, whose MediaPlayer shadow and
 * notification the assertions read. Device.run advances the main looper and starts or destroys the
 * service between steps.
 */
package com.pelsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.shemaroo.pelsatix.R;
import com.shemaroo.pelsatix.activity.MainActivity;
import com.shemaroo.pelsatix.webservice;

import host.Backend;
import host.Device;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowMediaPlayer player;

	@Before
	public void setUp() {
		// PlayerConstants is static and outlives a test, so each test starts paused on an empty
		// list with no service handlers.
		PlayerConstants.SONGS_LIST = new ArrayList<>();
		PlayerConstants.SONG_NUMBER = 0;
		PlayerConstants.SONG_PAUSED = true;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		// Every source reports a 10000 ms duration and no preparation delay, so a song completes
		// after 10 s of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// Keeps the shadow of the latest MediaPlayer, so after a service restart it follows the
		// new player.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	private void songs(String... paths) {
		for (String path : paths) {
			MediaItem song = new MediaItem();
			song.setTitle("Song " + path);
			song.setPath(path);
			PlayerConstants.SONGS_LIST.add(song);
		}
	}

	private void key(int keyCode, int action) throws Exception {
		// The package-limited broadcast reaches the app's media-button receiver; one second of
		// looper time lets it and any service start take effect.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
		Device.run(Duration.ofSeconds(1));
	}

	private Notification notification() {
		// SongService posts under a single id, so index 0 is its only notification.
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
	}

	private void action(String title) throws Exception {
		for (Notification.Action action : notification().actions) {
			if (action.title.toString().equals(title))
				action.actionIntent.send();
		}
		Device.run(Duration.ofSeconds(1));
	}

	private void assertPlaying(String path, String title) {
		assertEquals(DataSource.toDataSource(path), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
		assertEquals(title, notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Index 1 is the play/pause slot, which reads Pause only while playing.
		assertEquals("Pause", notification().actions[1].title.toString());
	}

	@Test
	public void startLoadsSongsAndPlayButtonPlaysTheFirst() throws Exception {
		webservice.BASE_URL = Backend.url();
		// categorywiseSongs fills this static list, which another test may have left filled;
		// clearing it keeps the expected count at 4.
		UtilFunctions.listOfSongs.clear();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Waiting lets the fetched songs reach SONGS_LIST before the click; clicking earlier would
		// start a service that stops itself on the empty list.
		Device.awaitAsyncTasks();
		TextView button = activity.findViewById(R.id.play_pause);
		button.performClick();
		Device.run(Duration.ofSeconds(1));
		assertEquals(4, PlayerConstants.SONGS_LIST.size());
		assertPlaying("media/1.mp3", "Morning Aarti");
		assertEquals("Morning Aarti", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
		assertEquals("Pause", button.getText().toString());
	}

	@Test
	public void mediaKeysTogglePlayAndChangeSong() throws Exception {
		songs("a", "b", "c");
		// Starting from no service, this key ends with song a playing, so the service was started
		// and began the first song.
		key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
		assertPlaying("a", "Song a");
		key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
		assertEquals(State.PAUSED, player.getState());
		assertTrue(PlayerConstants.SONG_PAUSED);
		key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
		assertPlaying("a", "Song a");
		key(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
		assertPlaying("b", "Song b");
		key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
		assertPlaying("a", "Song a");
		// Key-up events are ignored: releasing NEXT still leaves song a playing.
		key(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP);
		assertPlaying("a", "Song a");
	}

	@Test
	public void notificationActionsDriveThePlayer() throws Exception {
		songs("a", "b");
		key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
		action("Pause");
		assertEquals(State.PAUSED, player.getState());
		assertEquals("Play", notification().actions[1].title.toString());
		action("Play");
		assertPlaying("a", "Song a");
		action("Next");
		assertPlaying("b", "Song b");
		action("Previous");
		assertPlaying("a", "Song a");
		// The content intent broadcasts com.pelsatix.img, which ends with MainActivity started;
		// ZERO just drains the main looper.
		notification().contentIntent.send();
		Device.run(Duration.ZERO);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Close stops the service: its player is released to END, its notification cancelled and
		// its handlers cleared.
		action("Close");
		assertEquals(State.END, player.getState());
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
		assertNull(PlayerConstants.PLAY_PAUSE_HANDLER);
	}

	@Test
	public void songEndPlaysTheNextWrappingAtBothEnds() throws Exception {
		songs("a", "b");
		key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
		// 10 s finishes song a, whose completion advances to b; another 10 s wraps to a; then
		// Previous from index 0 gives (0 - 1 + 2) % 2 = 1, song b.
		Device.run(Duration.ofSeconds(10));
		assertPlaying("b", "Song b");
		Device.run(Duration.ofSeconds(10));
		assertPlaying("a", "Song a");
		key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
		assertPlaying("b", "Song b");
	}

	@Test
	public void keyUpOrAnEmptyListPlaysNothing() throws Exception {
		key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP);
		assertNull(shadowOf(app).getNextStartedService());
		// Key-down with an empty list starts the service, which stops itself in onStartCommand;
		// its onDestroy leaves the handlers null and the pause flag set.
		key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
		assertNull(PlayerConstants.PLAY_PAUSE_HANDLER);
		assertTrue(PlayerConstants.SONG_PAUSED);
	}
}
