/*
 * Holds the player's process-wide mutable state as public static fields that other classes read
 * and write directly, with no locking or change notification. For example, the receiver reads
 * SONG_PAUSED to choose between pause and play.
 */
package com.pelsatix;

import android.os.Handler;

import java.util.ArrayList;

public class PlayerConstants {
	
	public static String SongURL,songName,AdURLbanner,AdImagebanner,catID,categoryType,webservice,songSelectedID,whichLIST,className,currentclass ,ringtoneclass,imagePath,looping;
	
	public static int  fav;
	
	/**
	 * These four lists are separate objects from the same-typed lists in UtilFunctions, so filling
	 * one never fills the other.
	 */
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
	public static ArrayList<MediaItem2> SONGS_LIST2 = new ArrayList<MediaItem2>();
	public static ArrayList<MediaItemfav> SONGS_LISTfav = new ArrayList<MediaItemfav>();
	public static ArrayList<MediaItemRecent> SONGS_LISTRecent = new ArrayList<MediaItemRecent>();
	
	// bundle info
    public static int     SONG_NUMBER = 0;
	/**
	 * Starts true, so a play/pause press before anything has played resumes rather than pauses.
	 */
	public static boolean SONG_PAUSED = true;
	public static boolean SONG_CHANGED = false;
	public static String StAtUs = "free";
    /**
     * UtilFunctions.categorywiseSongs sends this value as the user, and the fetch methods send
     * AppId as appDevId.
     */
    public static String userId = "1" ;
	public static String offline = "no";
	public static String AppId = "31";
	public static String InApp_Id = "YOUR_IN_APP_PRODUCT_ID";
	
	// handler for change seekBarProgress
    public static Handler PROGRESSBAR_HANDLER ;  
    // handler for change Song to next
    public static Handler SONG_CHANGE_HANDLER ;
    // handler for change play pause to play 
	public static Handler PLAY_PAUSE_HANDLER ;
	
	public static int servicecall = 1;
	public static String AppLink = "https://play.google.com/store/apps/details?id=com.shemaroo.pelsatix";
	public static String shareSentance = "Bhakti Ras by Sample Artist is the most precious collection of Aarti's & Bhajan's.. Install & Enjoy...";
	public static String notificationTitle = "Bhakti Ras by Sample Artist Powered by Example Media  ";
	
	//GCM
	public static String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
	
}
