/*
 * The phone's part of the start, not a test: under Robolectric, the app's host here, it serves the
 * backend stand-in on loopback, points webservice at it, launches MainActivity, waits for the song
 * list, presses play and prints what the screen and the notification show. Device runs the
 * services; Robolectric's ShadowMediaPlayer is the device's media decoder, given media info here.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import com.pelsatix.PlayerConstants;
import com.shemaroo.pelsatix.R;
import com.shemaroo.pelsatix.activity.MainActivity;
import com.shemaroo.pelsatix.webservice;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	@Test
	public void start() throws Exception {
		webservice.BASE_URL = Backend.url();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Device.awaitAsyncTasks();
		System.out.println("Songs loaded: " + PlayerConstants.SONGS_LIST.size());
		TextView button = activity.findViewById(R.id.play_pause);
		System.out.println("Pressing " + button.getText());
		button.performClick();
		Device.run(Duration.ofSeconds(1));
		System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.song_title)).getText() + " [" + button.getText() + "]");
		for (Notification n : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
			System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			for (Notification.Action action : n.actions)
				System.out.println("  [" + action.title + "]");
		}
	}
}
