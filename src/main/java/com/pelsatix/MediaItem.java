/*
 * Plain holder for one song's fields, written by setters while a list is built; only title, path
 * and albumId can be read back, and SongService and the tests use just those three.
 */
package com.pelsatix;

/**
 * One song of a list, filled by UtilFunctions from the backend's answer.
 */
public class MediaItem {
	/**
	 * Of these, only title and path have getters; the others are stored but cannot be read through
	 * this class.
	 */
	private String id, ringtonePath, downloadpath, title, album, artist, path, composer, imagpath;
	/**
	 * albumId keys SongService's album-art lookup; duration has no getter.
	 */
	private long duration, albumId;

	public void setid(String id) {
		this.id = id;
	}

	public void setRingtonePath(String ringtonePath) {
		this.ringtonePath = ringtonePath;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public void setImagpath(String imagpath) {
		this.imagpath = imagpath;
	}
}
