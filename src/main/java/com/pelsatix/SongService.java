/*
 * Owns the one MediaPlayer and the player notification for the song at SONGS_LIST[SONG_NUMBER].
 * onCreate installs two main-looper handlers in PlayerConstants; Controls changes SONG_PAUSED or
 * SONG_NUMBER and then messages them, so PLAY_PAUSE_HANDLER pauses or resumes and
 * SONG_CHANGE_HANDLER reloads through playSong. A finished song calls Controls.nextControl, which
 * comes back through the same handler. onDestroy clears both handlers, which makes Controls start
 * the service anew on the next play.
 */
package com.pelsatix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.shemaroo.pelsatix.R;

import java.io.IOException;

/**
 * Plays SONGS_LIST[SONG_NUMBER] and shows it in a notification whose actions reach
 * NotificationBroadcast; Controls commands it through PLAY_PAUSE_HANDLER and SONG_CHANGE_HANDLER.
 */
public class SongService extends Service {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "player";

	private MediaPlayer mp;
	private NotificationManager notificationManager;
	private AudioManager audioManager;
	private ComponentName mediaButtonReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		mp = new MediaPlayer();
		// prepareAsync finishes later; if a pause arrived while preparing, the song stays loaded
		// but silent until the next play message.
		mp.setOnPreparedListener(player -> {
			if (!PlayerConstants.SONG_PAUSED)
				player.start();
		});
		mp.setOnCompletionListener(player -> Controls.nextControl(this));
		// Both handlers run on the main looper, so every MediaPlayer call happens on one thread
		// whichever thread sends the message; the message body is ignored.
		PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(Looper.getMainLooper(), msg -> {
			if (PlayerConstants.SONG_PAUSED)
				mp.pause();
			else
				mp.start();
			showNotification();
			return true;
		});
		PlayerConstants.SONG_CHANGE_HANDLER = new Handler(Looper.getMainLooper(), msg -> {
			playSong();
			return true;
		});
		// When the check passes, registers the media-button receiver so headset keys reach the app
		// while this service lives; onDestroy unregisters it.
		if (UtilFunctions.currentVersionSupportLockScreenControls()) {
			audioManager = getSystemService(AudioManager.class);
			mediaButtonReceiver = new ComponentName(this, new NotificationBroadcast().ComponentName());
			audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no songs, playSong would fail on SONGS_LIST.get, so the service stops itself
		// without playing.
		if (PlayerConstants.SONGS_LIST.isEmpty()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		playSong();
		return START_STICKY;
	}

	private void playSong() {
		// Loading a song clears the pause flag, so Next or Previous pressed while paused starts
		// the new song playing.
		PlayerConstants.SONG_PAUSED = false;
		try {
			// reset returns the player to Idle, the only state in which setDataSource is accepted.
			mp.reset();
			mp.setDataSource(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getPath());
			mp.prepareAsync();
		} catch (IOException e) {
			Log.e("SongService", "cannot play", e);
		}
		showNotification();
	}

	private void showNotification() {
		MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
		Bitmap art = UtilFunctions.getAlbumart(this, song.getAlbumId());
		if (art == null)
			art = UtilFunctions.getDefaultAlbumArt(this);
		// The middle action follows this flag: paused shows Play sending com.pelsatix.play,
		// playing shows Pause sending com.pelsatix.pause; the tests expect it at index 1.
		boolean paused = PlayerConstants.SONG_PAUSED;
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(PlayerConstants.notificationTitle)
				.setContentText(song.getTitle())
				.setLargeIcon(art)
				.setContentIntent(broadcast("com.pelsatix.img"))
				.addAction(0, getString(R.string.previous), broadcast("com.pelsatix.previous"))
				.addAction(0, getString(paused ? R.string.play : R.string.pause),
						broadcast(paused ? "com.pelsatix.play" : "com.pelsatix.pause"))
				.addAction(0, getString(R.string.next), broadcast("com.pelsatix.next"))
				.addAction(0, getString(R.string.close), broadcast("com.pelsatix.delete"))
				.build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Request code 0 is shared, but each action string makes a distinct PendingIntent; setPackage
	 * keeps the broadcast inside this app.
	 */
	private PendingIntent broadcast(String action) {
		return PendingIntent.getBroadcast(this, 0, new Intent(action).setPackage(getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onDestroy() {
		mp.release();
		notificationManager.cancel(NOTIFICATION_ID);
		if (mediaButtonReceiver != null)
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		// Null handlers make the next Controls.playControl start a fresh service instead of
		// messaging this released player.
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.SONG_PAUSED = true;
		super.onDestroy();
	}
}
