/*
 * Checks UtilFunctions against Android pieces under Robolectric: the four backend fetches with a
 * served and an unreachable address, album-art lookup through a content provider registered under
 * the media authority, duration text, the running-service check and the SDK checks. The fetched
 * lists are static, so each test starts by emptying them.
 */
package com.pelsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.shemaroo.pelsatix.webservice;

import host.Backend;
import host.Device;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilFunctionsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The device's media store, holding art for every album. */
	public static class ArtProvider extends ContentProvider {
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Every URI opens the same launcher icon file, so any album id gets art once this
			// provider is registered; the other operations do nothing.
			return ParcelFileDescriptor.open(new File("src/main/res/drawable/ic_launcher.png"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static List<String> titles(List<? extends MediaItem> songs) {
		List<String> titles = new ArrayList<>();
		for (MediaItem song : songs)
			titles.add(song.getTitle());
		return titles;
	}

	/** Runs the four fetches; returns how many songs their lists held when the fetches' background work was done. */
	private static int fetchAll() throws InterruptedException {
		UtilFunctions.categorywiseSongs("2", "1");
		UtilFunctions.categorywiseSongs2(null, "1");
		UtilFunctions.fav(null, "2");
		UtilFunctions.Recent(null, "1");
		int[] songs = new int[1];
		// Queued behind the fetches on the serial executor, this counts the lists once their
		// background work is done but before their results reach the main thread.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> songs[0] = UtilFunctions.listOfSongs.size() + UtilFunctions.listOfSongs1.size()
				+ UtilFunctions.favList.size() + UtilFunctions.recentList.size());
		// Runs the looper afterwards, where the fetches deliver, so callers then see the filled
		// lists.
		Device.awaitAsyncTasks();
		return songs[0];
	}

	@Before
	public void clearLists() {
		UtilFunctions.listOfSongs.clear();
		UtilFunctions.listOfSongs1.clear();
		UtilFunctions.favList.clear();
		UtilFunctions.recentList.clear();
	}

	@Test
	public void fetchesFillTheirListsForTheRequest() throws Exception {
		webservice.BASE_URL = Backend.url();
		// The lists change only on the main thread, where their callers read them.
		assertEquals(0, fetchAll());
		// Each list holds the backend's songs in answer order; the recent list comes newest play
		// first.
		assertEquals(List.of("Temple Bhajan", "River Bhajan"), titles(UtilFunctions.listOfSongs));
		assertEquals(List.of("River Bhajan", "Evening Aarti"), titles(UtilFunctions.listOfSongs1));
		assertEquals(List.of("Morning Aarti", "River Bhajan"), titles(UtilFunctions.favList));
		assertEquals(List.of("River Bhajan", "Morning Aarti", "Evening Aarti"), titles(UtilFunctions.recentList));
	}

	@Test
	public void unreachableBackendLeavesListsEmpty() throws Exception {
		// Nothing answers at this address, so each fetch's connection fails and its list must stay
		// empty.
		webservice.BASE_URL = "http://127.0.0.1:1/";
		fetchAll();
		assertTrue(UtilFunctions.listOfSongs.isEmpty());
		assertTrue(UtilFunctions.listOfSongs1.isEmpty());
		assertTrue(UtilFunctions.favList.isEmpty());
		assertTrue(UtilFunctions.recentList.isEmpty());
	}

	@Test
	public void albumArtFromTheMediaStoreOrThePlaceholder() {
		// Before the provider is registered the lookup finds nothing and returns null, which
		// SongService replaces with the default art.
		assertNull(UtilFunctions.getAlbumart(app, 11L));
		Robolectric.setupContentProvider(ArtProvider.class, "media");
		assertNotNull(UtilFunctions.getAlbumart(app, 11L));
		// The placeholder art decodes 48 pixels wide.
		assertEquals(48, UtilFunctions.getDefaultAlbumArt(app).getWidth());
	}

	@Test
	public void durationShowsHoursOnlyFromAnHour() {
		// 125000 ms is 125 s, 2 min 5 s, with no hour part; 3725000 ms is 3725 s, 1 h 2 min 5 s,
		// so hours appear unpadded and minutes padded.
		assertEquals("02:05", UtilFunctions.getDuration(125000));
		assertEquals("1:02:05", UtilFunctions.getDuration(3725000));
	}

	@Test
	public void isServiceRunningMatchesTheClassName() {
		RunningServiceInfo info = new RunningServiceInfo();
		info.service = new ComponentName(app, SongService.class);
		// The running-service list set here holds only SongService, so a match must come from
		// comparing the class name.
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
		assertTrue(UtilFunctions.isServiceRunning(SongService.class.getName(), app));
		assertFalse(UtilFunctions.isServiceRunning(Controls.class.getName(), app));
	}

	@Test
	public void versionChecksHoldOnThisSdk() {
		// Both version gates pass on the SDK Robolectric runs here, so SongService registers its
		// media-button receiver.
		assertTrue(UtilFunctions.currentVersionSupportBigNotification());
		assertTrue(UtilFunctions.currentVersionSupportLockScreenControls());
	}
}
