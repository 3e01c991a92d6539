/*
 * Static accessors that read (FG) or write (FS) each package-private field of a PlayerItem, one
 * getter and one setter per field. None of them checks its arguments, so every rule PlayerItem
 * keeps for a field also binds any caller that goes through here.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;

/**
 * Every method takes the target item first. A null instance throws NullPointerException on the
 * field access.
 */
public class PlayerItem$$PackageHelper {
    /**
     * equals and hashCode in PlayerItem use this value, so it must be non-null before an item is
     * compared or hashed.
     */
    public static String accessPlayerItem$FG$id(PlayerItem instance) {return instance.id;}
    /**
     * This is the value dateComparator orders by, newest first.
     */
    public static long accessPlayerItem$FG$downloadedDateInMillis(PlayerItem instance) {return instance.downloadedDateInMillis;}
    public static int accessPlayerItem$FG$itemType(PlayerItem instance) {return instance.itemType;}
    public static String accessPlayerItem$FG$subTitle(PlayerItem instance) {return instance.subTitle;}
    public static String accessPlayerItem$FG$imageUrl(PlayerItem instance) {return instance.imageUrl;}
    /**
     * Boxed, so it can be null as well as true or false.
     */
    public static Boolean accessPlayerItem$FG$disableButtons(PlayerItem instance) {return instance.disableButtons;}
    public static String accessPlayerItem$FG$title(PlayerItem instance) {return instance.title;}
    public static int accessPlayerItem$FG$itemId(PlayerItem instance) {return instance.itemId;}
    public static String accessPlayerItem$FG$youtubeLink(PlayerItem instance) {return instance.youtubeLink;}
    public static PlaylistItemModel accessPlayerItem$FG$tag(PlayerItem instance) {return instance.tag;}
    public static String accessPlayerItem$FG$streamUrl(PlayerItem instance) {return instance.streamUrl;}
    /**
     * The value is -1 when the item is not played from a playlist.
     */
    public static int accessPlayerItem$FG$itemPlaylistId(PlayerItem instance) {return instance.itemPlaylistId;}
    /**
     * Changing the id of an item already held in a hash-based collection leaves it filed under its
     * old hash code.
     */
    public static void accessPlayerItem$FS$id(PlayerItem instance, String id) {instance.id = id;}
    /**
     * Overwrites whatever updateDownloadDate stored, and so moves the item in any list sorted with
     * dateComparator.
     */
    public static void accessPlayerItem$FS$downloadedDateInMillis(PlayerItem instance, long downloadedDateInMillis) {instance.downloadedDateInMillis = downloadedDateInMillis;}
    public static void accessPlayerItem$FS$itemType(PlayerItem instance, int itemType) {instance.itemType = itemType;}
    public static void accessPlayerItem$FS$subTitle(PlayerItem instance, String subTitle) {instance.subTitle = subTitle;}
    public static void accessPlayerItem$FS$imageUrl(PlayerItem instance, String imageUrl) {instance.imageUrl = imageUrl;}
    /**
     * Null is accepted and is kept as a third state, separate from false.
     */
    public static void accessPlayerItem$FS$disableButtons(PlayerItem instance, Boolean disableButtons) {instance.disableButtons = disableButtons;}
    public static void accessPlayerItem$FS$title(PlayerItem instance, String title) {instance.title = title;}
    public static void accessPlayerItem$FS$itemId(PlayerItem instance, int itemId) {instance.itemId = itemId;}
    public static void accessPlayerItem$FS$youtubeLink(PlayerItem instance, String youtubeLink) {instance.youtubeLink = youtubeLink;}
    public static void accessPlayerItem$FS$tag(PlayerItem instance, PlaylistItemModel tag) {instance.tag = tag;}
    public static void accessPlayerItem$FS$streamUrl(PlayerItem instance, String streamUrl) {instance.streamUrl = streamUrl;}
    /**
     * Pass -1 to mark the item as not coming from a playlist, matching what the no-argument
     * constructor sets.
     */
    public static void accessPlayerItem$FS$itemPlaylistId(PlayerItem instance, int itemPlaylistId) {instance.itemPlaylistId = itemPlaylistId;}
}
