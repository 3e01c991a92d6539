/*
 * Builds the text and links used to share news, episodes, sessions and the app, and the in-app
 * scheme URLs that open a screen for an item id. Shared links use a fixed public web template
 * filled with a screen type and id. The local template is built once by init from string
 * resources. init must therefore run before constructAppSchemeUrl; until then the template is null
 * and String.format throws NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.content.Context;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

public class DeepLinkingUtils {
    /**
     * These strings fill the screenName slot of both URL templates.
     */
    public static final String TYPE_EPISODE = "episode";
    public static final String TYPE_PROGRAM = "program";
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_SESSION = "session";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_LINK = "link";

    // screenName, Id
    private static String publicDeepLinkUrl = "http://203.0.113.24/SOG/link.html?screenName=%s&Id=%s";
    // link scheme, host, screenName, Id
    private static String localDeepLinkUrl;

    public static void init(Context context) {
        localDeepLinkUrl = context.getString(R.string.const_app_link_scheme) + "://" + context.getString(R.string.const_app_link_host) + "/%s/%s";
    }

    /**
     * The shared body is the localized description, filled with the news category label and the
     * news title, followed by a newline and the public link. The news title also becomes the share
     * title.
     */
    public static void shareNews(Context context, NewsModel newsModel) {
        if (context == null || newsModel == null)
            return;

        String shareLink = String.format(publicDeepLinkUrl, /*screenName*/TYPE_NEWS,
                /*Id*/newsModel.getId());

        String shareDesc = context.getString(R.string.txt_share_desc, context.getString(R.string.txt_news), newsModel.getTitle()) + "\n" + shareLink;

        GeneralUtils.share(context, newsModel.getTitle(), shareDesc);
    }

    public static void sharePlayerItem(Context context, PlayerItem playerItem) {
        if (context == null || playerItem == null)
            return;

        // Only item types 2 and 1 produce a share. Any other type, such as live streaming, returns
        // silently.
        int itemType = playerItem.getItemType();
        int itemId = playerItem.getItemId();

        if (itemType == 2) { // Episode
            String shareLink = String.format(publicDeepLinkUrl, /*screenName*/TYPE_EPISODE,
                    /*Id*/itemId);
            String shareDesc = context.getString(R.string.txt_share_desc, context.getString(R.string.txt_episodes),
                    playerItem.getTitle() + " - " + playerItem.getSubTitle()) + "\n" + shareLink;

            GeneralUtils.share(context, playerItem.getTitle(), shareDesc);
        } else if (itemType == 1) {// Session
            String shareLink = String.format(publicDeepLinkUrl, /*screenName*/TYPE_SESSION,
                    /*Id*/itemId);
            String shareDesc = context.getString(R.string.txt_share_desc, context.getString(R.string.txt_songs),
                    playerItem.getTitle() + " - " + playerItem.getSubTitle()) + "\n" + shareLink;
            GeneralUtils.share(context, playerItem.getTitle(), shareDesc);
        }
    }

    /**
     * The Play Store link resource is placed inside the app-share description, and the app name is
     * used as the share title.
     */
    public static void shareAppLink(Context context) {
        if (context == null)
            return;

        String shareDesc = context.getString(R.string.txt_app_share_desc, context.getString(R.string.const_play_store_link));
        GeneralUtils.share(context, context.getString(R.string.app_name), shareDesc);
    }

    public static String constructAppSchemeUrl(int itemId, String screenName) {
        return String.format(localDeepLinkUrl, /*screenName*/screenName,
                /*Id*/itemId);
    }
}
