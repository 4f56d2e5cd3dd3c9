package com.pelsatix;

/**
 * A song of the favourite list.
 */
public class MediaItemfav extends MediaItem {
}
