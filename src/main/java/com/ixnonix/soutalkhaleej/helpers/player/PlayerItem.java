package com.ixnonix.soutalkhaleej.helpers.player;

import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;

import org.parceler.Parcel;

/**
 * A model object used by the {@link PlayerHelper} class. It represents one item in the playlist.
 * Four types of items {@link PlayerItemType} can be represented:
 * <ul>
 * <li>{@link #TYPE_EPISODE}: an episode item.</li>
 * <li>{@link #TYPE_SESSION}: a session item.</li>
 * <li>{@link #TYPE_UPLOADS}: an episode uploaded by the user.</li>
 * <li>{@link #TYPE_LIVE_STREAMING}: the live radio streaming.</li>
 * </ul>
 *
 * @see #TYPE_SESSION
 * @see #TYPE_EPISODE
 * @see PlayerItemType
 * @see PlaylistItemModel
 **/
@Parcel
public final class PlayerItem implements Serializable {

    /**
     * Constant used to indicate that the item to be added is an Episode item.
     */
    public static final int TYPE_EPISODE = 2;

    /**
     * Constant used to indicate that the item to be added is a session item.
     */
    public static final int TYPE_SESSION = 1;

    /**
     * Constant used to indicate that the item to be added is a live radio streaming.
     */
    public static final int TYPE_LIVE_STREAMING = 3;

    /**
     * Constant used in the Uploads item.
     */
    public static final int TYPE_UPLOADS = 4;

    /**
     * The unique id of the item, used to compare two items.
     */
    String id;

    /**
     * The Id related to the item as an entity relative to the type.
     */
    int itemId;

    /**
     * The Id of the playlist that contains this item, in case it is streamed from a playlist.
     * If it is not streamed from a playlist, then playlistId will be -1.
     */
    int itemPlaylistId;

    /**
     * The stream url of the item.
     */
    String streamUrl;

    /**
     * Type of the item, one of the {@link PlayerItemType} constants.
     */
    int itemType;

    /**
     * The descriptive title of the item.
     */
    String title;

    /**
     * The descriptive text of the item shown under its title.
     */
    String subTitle;

    /**
     * The image url of the item.
     */
    String imageUrl;

    /**
     * The youtube link to the video related to the item.
     */
    String youtubeLink;

    /**
     * Whether the buttons of this item are disabled.
     */
    Boolean disableButtons;

    /**
     * May return null, which is kept apart from false: the parcel wrapper gives a null value its
     * own marker.
     */
    public Boolean getDisableButtons() {
        return disableButtons;
    }

    public void setDisableButtons(Boolean disableButtons) {
        this.disableButtons = disableButtons;
    }

    /**
     * Sorts items by their download date, newest first.
     * @see Comparator
     */
    public static Comparator<PlayerItem> dateComparator = new Comparator<PlayerItem>() {
        // The arguments are compared in reverse, so larger timestamps come first. Example: with
        // times 1000 and 2000, comparing the 1000 item to the 2000 item gives a positive value,
        // and the 2000 item sorts ahead.
        @Override
        public int compare(PlayerItem date1, PlayerItem date2) {
            Long firstObject = new Long(date1.downloadedDateInMillis);
            Long secondObject = new Long(date2.downloadedDateInMillis);
            return secondObject.compareTo(firstObject);
        }
    };


    /**
     * Epoch milliseconds, set in this class only by updateDownloadDate. It stays 0 otherwise, so
     * such items sort after every dated item in dateComparator. It is also carried through the
     * parcel wrapper.
     */
    long downloadedDateInMillis;

    /**
     * No constructor sets the tag; it stays null until setTag is called.
     */
    PlaylistItemModel tag;



    /**
     * An empty default constructor, giving default values to the {@link #itemPlaylistId} variable.
     */
    public PlayerItem(){
        // The -1 default marks an item as not streamed from a playlist. The full constructors call
        // this() first and then overwrite it with their playlistId argument.
        setItemPlaylistId(-1);
    }

    /**
     * Creates an item with all its values.
     *
     * @param id            The unique id of the item.
     * @param type          The item type.
     * @param playlistId    The Id of the playlist that contains this item, in case it is
     *                      streamed from a playlist, otherwise -1.
     * @param itemId        The item id in the system database.
     * @param title         The descriptive title of the item.
     * @param subTitle      The descriptive text shown under the item title.
     * @param streamUrl     The stream url of the item.
     * @param imageUrl      The image url of the item.
     * @param youtubeLink   The video related to the item.
     */
    public PlayerItem(String id, @PlayerItemType int type, int playlistId, int itemId, String title, String subTitle, String streamUrl, String imageUrl, String youtubeLink) {
        // Runs the default constructor so the -1 playlist default is in place before the fields
        // are assigned. disableButtons is left null here.
        this();
        this.id = id;
        // The type is stored as given; nothing checks it against the TYPE_ constants at runtime.
        this.itemType = type;
        this.itemId = itemId;
        this.itemPlaylistId = playlistId;
        this.streamUrl = streamUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.youtubeLink = youtubeLink;
    }

    /**
     * Creates an item with all its values.
     *
     * @param id            The unique id of the item.
     * @param type          The item type.
     * @param playlistId    The Id of the playlist that contains this item, in case it is
     *                      streamed from a playlist, otherwise -1.
     * @param itemId        The item id in the system database.
     * @param title         The descriptive title of the item.
     * @param subTitle      The descriptive text shown under the item title.
     * @param streamUrl     The stream url of the item.
     * @param imageUrl      The image url of the item.
     * @param youtubeLink   The video related to the item.
     * @param disableButtons   Whether the buttons of this item are disabled.
     */
    public PlayerItem(String id, int type, int playlistId, int itemId, String title, String subTitle, String streamUrl, String imageUrl, String youtubeLink, Boolean disableButtons) {
        // Same order as the other constructor. Only this one sets disableButtons, which may still
        // be passed as null.
        this();
        this.id = id;
        this.itemType = type;
        this.itemId = itemId;
        this.itemPlaylistId = playlistId;
        this.streamUrl = streamUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.youtubeLink = youtubeLink;
        this.disableButtons = disableButtons;
    }

    /**
     * The unique id of the item.
     *
     * @return  The item id.
     */
    public String getId() {
        return id;
    }

    /**
     * The type of the {@link PlayerHelper} item.
     *
     * @return  One of the constants of {@link PlayerItemType}.
     */
    @PlayerItemType
    public int getItemType() {
        return itemType;
    }

    /**
     * The Id related to the item as an entity relative to the type:
     * if the item is an "{@link #TYPE_EPISODE}" it uses "Episode" id.
     * If the item is an "{@link #TYPE_SESSION}" it uses "Session" id.
     *
     * @return  The internal item id.
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * The Id of the playlist that contains this item, in case it is streamed from a playlist.
     *
     * @return  The id of a playlist.
     */
    public int getItemPlaylistId() {
        return itemPlaylistId;
    }

    /**
     * A setter for the id of the playlist that contains the current item.
     *
     * @param itemPlaylistId    The id of the playlist that contains the current item,
     *      or -1 if it is not streamed from a playlist.
     */
    public void setItemPlaylistId(int itemPlaylistId) {
        this.itemPlaylistId = itemPlaylistId;
    }

    /**
     * The descriptive title of the item.
     *
     * @return  The title of the item.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * The descriptive title of the item.
     *
     * @param title The title of the item.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The descriptive text that is shown under the item title.
     *
     * @return  The subtitle to be shown under the item title.
     */
    public String getSubTitle() {
        return this.subTitle;
    }

    /**
     * The descriptive text that is shown under the item title.
     *
     * @param subTitle  The subtitle to be shown under the item title.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * The image url of the item.
     *
     * @return  The image url.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * The image url of the item.
     *
     * @param imageUrl  The image url.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The stream url of the item.
     *
     * @return  The stream url.
     */
    public String getStreamUrl() {
        return this.streamUrl;
    }

    /**
     * The youtube link related to the item.
     *
     * @return  The youtube url.
     */
    public String getYoutubeLink() {
        return this.youtubeLink;
    }

    /**
     * A setter of the {@link PlaylistItemModel} to this item.
     *
     * @param tag   The {@link PlaylistItemModel} that has extra information about the item.
     */
    public void setTag(PlaylistItemModel tag) {
         this.tag = tag;
    }

    /**
     * A getter for the extra information that is stored as {@link PlaylistItemModel}.
     *
     * @return  The {@link PlaylistItemModel}.
     * @see PlaylistItemModel
     */
    public PlaylistItemModel getTag() {
        return this.tag;
    }

    /**
     * Sets the download date of this item to the current time.
     */
    public void updateDownloadDate(){
        // Uses the wall clock, so changing the device clock changes the order dateComparator
        // gives.
        downloadedDateInMillis = System.currentTimeMillis();
    }

    /**
     * Source retention drops this marker from class files, so it documents the allowed values but
     * enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerItemType{}

    /**
     * {@inheritDoc}
     * Two {@link PlayerItem} instances are the same item when their ids are equal.
     *
     * @see #id
     * @see Object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerItem that = (PlayerItem) o;

        // Only the id counts: two items with the same id but a different type, url or title are
        // equal. The id must be non-null here because its equals method is called.
        return id.equals(that.id);
    }

    /**
     * {@inheritDoc}
     * Returns a hash code based on the id of the item.
     *
     * @see #id
     * @see Object
     */
    @Override
    public int hashCode() {
        // Built from the id alone so it stays consistent with equals; it also needs a non-null id.
        return id.hashCode();
    }

}
