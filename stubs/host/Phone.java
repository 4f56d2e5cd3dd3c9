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
import android.os.AsyncTask;
import android.widget.TextView;

import com.pelsatix.PlayerConstants;
import com.shemaroo.pelsatix.R;
import com.shemaroo.pelsatix.activity.MainActivity;
import com.shemaroo.pelsatix.webservice;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		// The fetch runs on AsyncTask's serial executor: a task queued behind it runs once it is done.
		CountDownLatch fetched = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
		fetched.await(10, TimeUnit.SECONDS);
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
