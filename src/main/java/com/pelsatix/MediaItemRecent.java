package com.pelsatix;

/**
 * A song of the recent-history list.
 */
public class MediaItemRecent extends MediaItem {
}
