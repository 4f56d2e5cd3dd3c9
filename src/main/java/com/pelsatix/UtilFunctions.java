/*
 * Gathers static helpers for the player: a running-service check, four network fetches that turn a
 * web service's JSON reply into media-item lists, album-art decoding, duration formatting and
 * API-level checks. Each fetch builds a request string and calls webservice.invokeWebMethod off
 * the main thread inside an AsyncTask. It parses the Result array into a task-local list and, in
 * onPostExecute, appends that list to one of the static lists declared here. None of the fetches
 * clear their list, so a second call appends its reply after the first.
 */
package com.pelsatix;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.shemaroo.pelsatix.R;
import com.shemaroo.pelsatix.webservice;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  UtilFunctions {
	static String LOG_CLASS = "UtilFunctions";
	/**
	 * Paired with categorywiseSongs2, Recent and fav respectively; each method returns its own
	 * list.
	 */
	public static ArrayList<MediaItem2> listOfSongs1 = new ArrayList<MediaItem2>();
	public static ArrayList<MediaItemRecent> recentList = new ArrayList<MediaItemRecent>();
	public static ArrayList<MediaItemfav> favList = new ArrayList<MediaItemfav>();

	/**
	 * Filled by categorywiseSongs.
	 */
	public static ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

	//---checking if the given service is running or not---
	public static boolean isServiceRunning(String serviceClassName,Context context)
	{
		// Passing Integer.MAX_VALUE as the limit asks for every running service the system will
		// report, so no match is lost to a cap.
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

		for (RunningServiceInfo runningServiceInfo : services)
		{
		    // Compares the fully qualified name exactly, e.g. "com.pelsatix.SongService"; a simple
		    // name such as "SongService" never matches.
		    if (serviceClassName.equals(runningServiceInfo.service.getClassName()))
		    {
		    	return true;
		    }
		}
		return false;
	}

	/**
	 * Starts the fetch on a background thread and returns the shared list at once, before the task
	 * has run. Entries are added later on the main thread once the task is done, so a caller reading
	 * the list immediately may see none of them.
	 */
	public static ArrayList<MediaItem2> categorywiseSongs2(String catId,String userid){
	new AsyncTask<String, Void, Bitmap>() {
		private String  bitRate = "0",response;
		// The worker thread collects into this task-local list, and only onPostExecute copies it
		// into the shared list, so the shared list is never touched off the main thread.
		private ArrayList<MediaItem2> fetched = new ArrayList<MediaItem2>();
		protected void onPreExecute() {
		}

		// The url parameters are ignored, since execute is passed three nulls. The Bitmap result
		// type is unused and this always returns null.
		protected Bitmap doInBackground(String... url) {
			try {
				// Builds JSON-like text by concatenation with unquoted keys. For AppId "31",
				// userid "7" and bitRate "0" it yields {appDevId:31,userId:7,bitRate:0}.
				String request = "{appDevId:" + PlayerConstants.AppId + ",userId:"+userid+",bitRate:"+bitRate+"}";
					// Any failure here leaves response null; the parse below then throws and
					// is swallowed, so the list stays unchanged.
					response = webservice.invokeWebMethod(request, "wsAppRecommendationList", "json");
				} catch (Exception e1) {
				}
			
			try {
				JSONObject nextValue = new JSONObject(response);
				 // A missing Result key, or a missing field in any entry, throws JSONException
				 // into the catch below. Entries parsed before that point stay in fetched and are
				 // still appended, so a bad entry cuts the list short rather than emptying it.
				 JSONArray dataArray = nextValue.getJSONArray("Result");
				 for (int i = 0; i < dataArray.length(); i++) {
                	 MediaItem2 songData2 = new MediaItem2();
					 JSONObject c=dataArray.getJSONObject(i);

					String title = c.getString("songName");
					String id = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artist = c.getString("artistName");
					// Album, duration (5666) and album id (11) are fixed for every item rather
					// than read from the reply.
					String album = "examplemedia";
					long duration = 5666;
					// Both the playback path and the download path come from songPath, and
					// composer repeats artistName.
					String data = c.getString("songPath");
					long albumId = 11;
					String composer = c.getString("artistName");
					String picturePath = c.getString("picturePath");
					songData2.setid(id);
					songData2.setRingtonePath(ringtonePath);
					songData2.setDownloadpath(downloadPath);
					songData2.setTitle(title);
					songData2.setAlbum(album);
					songData2.setArtist(artist);
					songData2.setDuration(duration);
					songData2.setPath(data);

					songData2.setAlbumId(albumId);

					songData2.setComposer(composer);

					songData2.setImagpath(picturePath);
					fetched.add(songData2);
				}
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Bitmap msg1) {
			// Runs on the main thread after doInBackground, unless the task is cancelled, whether
			// or not the fetch succeeded. On failure fetched is empty and the list is unchanged.
			listOfSongs1.addAll(fetched);
		}
		}.execute(null, null, null);
		 
		return listOfSongs1;
    }
	
	/**
	 * Same flow as categorywiseSongs2, filling recentList from the recent-history call.
	 */
	public static ArrayList<MediaItemRecent> Recent(String catId,String userid){
		new AsyncTask<String, Void, Bitmap>() {
			private String  bitRate = "0",response;
			private ArrayList<MediaItemRecent> fetched = new ArrayList<MediaItemRecent>();
			protected void onPreExecute() {
			}

			protected Bitmap doInBackground(String... url) {
				try {
					// Unlike the other fetches this request carries no appDevId; userid "7" gives
					// {userId:7,bitRate:0}.
					String request = "{userId:" + userid + ",bitRate:"+bitRate+"}";
						response = webservice.invokeWebMethod(request, "wsUserRecentHistory", "json");
					} catch (Exception e1) {
					}
				
				try {
					JSONObject nextValue = new JSONObject(response);
					 JSONArray dataArray = nextValue.getJSONArray("Result");
					 for (int i = 0; i < dataArray.length(); i++) {
	                	 MediaItemRecent songData2 = new MediaItemRecent();
						 JSONObject c=dataArray.getJSONObject(i);

						String title = c.getString("songName");
						String id = c.getString("songId");
						String ringtonePath = c.getString("ringtonePath");
						String downloadPath = c.getString("songPath");
						String artist = c.getString("artistName");
						String album = "examplemedia";
						long duration = 5666;
						String data = c.getString("songPath");
						long albumId = 11;
						String composer = c.getString("artistName");
						String picturePath = c.getString("picturePath");
						songData2.setid(id);
						songData2.setRingtonePath(ringtonePath);
						songData2.setDownloadpath(downloadPath);
						songData2.setTitle(title);
						songData2.setAlbum(album);
						songData2.setArtist(artist);
						songData2.setDuration(duration);
						songData2.setPath(data);

						songData2.setAlbumId(albumId);

						songData2.setComposer(composer);

						songData2.setImagpath(picturePath);
						fetched.add(songData2);
					}
				} catch (Exception e) {
				}
				return null;
			}

			protected void onPostExecute(Bitmap msg1) {
				recentList.addAll(fetched);
			}
			}.execute(null, null, null);
			 
			return recentList;
	    }

	/**
	 * Same flow as categorywiseSongs2, filling favList from the favourite-list call.
	 */
	public static ArrayList<MediaItemfav> fav(String catId,String userid){
		new AsyncTask<String, Void, Bitmap>() {
			private String  response;
			private ArrayList<MediaItemfav> fetched = new ArrayList<MediaItemfav>();
			protected void onPreExecute() {
			}

			protected Bitmap doInBackground(String... url) {
				try {
					// Here appDevId is quoted and bitRate is the literal 0. AppId "31" and userid
					// "7" give {appDevId:"31",userId:7,bitRate:0}.
					String request = "{appDevId:\"" + PlayerConstants.AppId + "\""+",userId:"+userid+",bitRate:0}";
						response = webservice.invokeWebMethod(request, "wsUserFavouriteList", "json");
					} catch (Exception e1) {
					}
				
				try {
					JSONObject nextValue = new JSONObject(response);
					 JSONArray dataArray = nextValue.getJSONArray("Result");
					 for (int i = 0; i < dataArray.length(); i++) {
	                	 MediaItemfav songData2 = new MediaItemfav();
						 JSONObject c=dataArray.getJSONObject(i);

						String title = c.getString("songName");
						String id = c.getString("songId");
						String ringtonePath = c.getString("ringtonePath");
						String downloadPath = c.getString("songPath");
						String artist = c.getString("artistName");
						String album = "examplemedia";
						long duration = 5666;
						String data = c.getString("songPath");
						long albumId = 11;
						String composer = c.getString("artistName");
						String picturePath = c.getString("picturePath");
						songData2.setid(id);
						songData2.setRingtonePath(ringtonePath);
						songData2.setDownloadpath(downloadPath);
						songData2.setTitle(title);
						songData2.setAlbum(album);
						songData2.setArtist(artist);
						songData2.setDuration(duration);
						songData2.setPath(data);

						songData2.setAlbumId(albumId);

						songData2.setComposer(composer);

						songData2.setImagpath(picturePath);
						fetched.add(songData2);
					}
				} catch (Exception e) {
				}
				return null;
			}

			protected void onPostExecute(Bitmap msg1) {
				favList.addAll(fetched);
			}
			}.execute(null, null, null);
			 
			return favList;
	    }
	
	/**
	 * Same flow as categorywiseSongs2, but it fills listOfSongs with MediaItem entries from the
	 * category-wise song call. The request takes the category from catId and the user from
	 * PlayerConstants.userId.
	 */
	public static ArrayList<MediaItem> categorywiseSongs(String catId,String userid){
	new AsyncTask<String, Void, Bitmap>() {
		private String  bitRate = "0",response;
		private ArrayList<MediaItem> fetched = new ArrayList<MediaItem>();
		protected void onPreExecute() {
		}

		protected Bitmap doInBackground(String... url) {
			try {
				// With catId "5", userId "1" and AppId "31" this gives
				// {categoryId:5,bitRate:0,userId:1,appDevId:31}. catId is inserted as is, with no
				// quoting.
				String request = "{categoryId:" + catId + ",bitRate:"+bitRate+",userId:"+PlayerConstants.userId+",appDevId:"+PlayerConstants.AppId+"}";
					response = webservice.invokeWebMethod(request, "wsAppCategoryWiseSongListNew", "json");
				} catch (Exception e1) {
				}
			
			try {
				JSONObject nextValue = new JSONObject(response);
				 JSONArray dataArray = nextValue.getJSONArray("Result");
				 for (int i = 0; i < dataArray.length(); i++) {
                	 MediaItem songData = new MediaItem();
					 JSONObject c=dataArray.getJSONObject(i);

					String title = c.getString("songName");
					String id = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artist = c.getString("artistName");
					String album = "examplemedia";
					long duration = 5666;
					String data = c.getString("songPath");
					long albumId = 11;
					String composer = c.getString("artistName");
					String picturePath = c.getString("picturePath");
					songData.setid(id);
					songData.setRingtonePath(ringtonePath);
					songData.setDownloadpath(downloadPath);
					songData.setTitle(title);
					songData.setAlbum(album);
					songData.setArtist(artist);
					songData.setDuration(duration);
					songData.setPath(data);

					songData.setAlbumId(albumId);

					songData.setComposer(composer);

					songData.setImagpath(picturePath);
					fetched.add(songData);
				}
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Bitmap msg1) {
			listOfSongs.addAll(fetched);
		}
		}.execute(null, null, null);
		 
		return listOfSongs;
    }
	
	
	/**
	 * Looks up the system album-art entry for an album by appending the id to the albumart content
	 * URI, then decodes it with default options, at full size.
	 */
	public static Bitmap getAlbumart(Context context, Long album_id) 
    {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
		try 
        {
            final Uri sArtworkUri = Uri .parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            // openFileDescriptor throws when no art exists for the id. That exception, a null
            // album_id failing to unbox, and any Error such as OutOfMemoryError during decoding
            // all land in the catches, so the method returns null instead of throwing.
            ParcelFileDescriptor pfd = context.getContentResolver() .openFileDescriptor(uri, "r");

            if (pfd != null) 
            {
                FileDescriptor fd = pfd.getFileDescriptor();
                try
                {
                    bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                }
                finally
                {
                    // Closed in finally, so the descriptor is released even when decoding throws.
                    pfd.close();
                }
            }
        } 
        catch (Error ee) 
        {
        } 
        catch (Exception e) 
        {
        }
        return bm;
    }
	
	public static Bitmap getDefaultAlbumArt(Context context) 
    {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try 
        {
            // Decodes the app's launcher icon. Like getAlbumart, it returns null instead of
            // throwing on any failure.
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher, options);
        } 
        catch (Error ee) 
        {
        } 
        catch (Exception e) 
        {
        }
        return bm;
    }

    // formatting the duration of a song as [h:]mm:ss
    public static String getDuration(long l)
    {
		// Example: 3,725,000 ms gives sec 3725 % 60 = 5, min 62 % 60 = 2 and hour 1, so "1:02:05".
		// 65,000 ms gives hour 0 and "01:05". Hours are neither wrapped nor padded, so 36,000,000
		// ms gives "10:00:00".
		long sec = (l / 1000) % 60;  
		long min = (l / (60 * 1000)) % 60;  
		long hour = l / (60 * 60 * 1000);
		
        String s = (sec < 10) ? "0" + sec : sec + "";
        String m = (min < 10) ? "0" + min : min + "";
        String h = hour + "";
        
		String time;
		if(hour > 0)
			time = h + ":" + m + ":" + s;
		else
			time = m + ":" + s;
		
		return time;
	}
    // notification Customization
    public static boolean currentVersionSupportBigNotification()
    {
    	// Expanded notification styles need API 16 (Jelly Bean) or newer.
    	int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
        {
        	return true;
        }
        return false;
    }
    public static boolean currentVersionSupportLockScreenControls() 
    {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Lock-screen controls are treated as available from API 14 (Ice Cream Sandwich) onward.
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
        {
            return true;
        }
        return false;
    }
}
