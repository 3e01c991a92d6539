/*
 * Runs the app's own data layer against the local backend server and checks what comes back. Each
 * call returns an RxJava Observable; answer subscribes to it and pumps the main looper until it
 * completes or fails, and value turns a failure into a test failure. One test uploads a local
 * picture and a picture given by URL and downloads each again to compare pixels; one registers and
 * logs in a new user and drives a playlist from creation to a refused second publish; one sends a
 * raw request with a good and a bad id.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.android.volley.error.ServerError;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.network.ImageUploadResponse;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.providers.remote.WebserviceImpl;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleyObservableRequest;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own DataProvider and VolleyObservableRequest against the backend stand-in: uploads
 * shown back, a new user's playlist, an error status.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding and encoding for the uploads
public class DataProviderTest extends AppTestBase {

    /** Subscribes and waits: {value} on success, {null, error} on failure. */
    static Object[] answer(Observable<?> observable) {
        // Slot 0 holds the last emitted value, slot 1 the error, and slot 2 becomes non-null once
        // the stream has ended either way.
        final Object[] out = new Object[3];
        observable.subscribe(v -> out[0] = v, e -> { out[1] = e; out[2] = true; }, () -> out[2] = true);
        // waitFor idles the main looper between checks, so callbacks delivered there get to run;
        // it fails after 15 seconds.
        waitFor("answer", () -> out[2] != null);
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T value(Observable<T> observable) {
        Object[] out = answer(observable);
        // The error is rethrown as the cause of an AssertionError, so the test fails with the
        // server's or the app's error.
        if (out[1] != null) throw new AssertionError((Throwable) out[1]);
        // Null when the stream completed without emitting anything.
        return (T) out[0];
    }

    static Bitmap shownBack(String fileId) throws Exception {
        // Downloads the image at the URL the app builds for this file id; decodeByteArray returns
        // null if the bytes are not an image.
        byte[] bytes = TalentTest.fetch(DataProvider.getImageFilePathById(fileId));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A local picture goes up as it is; a URL is downloaded through the image loader first. */
    @Test
    public void uploadImageSendsALocalFileAndDownloadsAUrlFirst() throws Exception {
        Context context = MyApplication.getAppContext();
        // A 40 by 30 picture in a single colour, so any pixel of the copy can be checked against
        // it.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 30, 60));
        File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageUploadResponse local = value(DataProvider.uploadImage(file.getPath()));
        assertTrue(local.success);
        // Matching width, height and the centre pixel at (20, 15) shows the file went up without
        // being resized or recoloured.
        Bitmap back = shownBack(local.fileId);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
        assertEquals(Color.rgb(200, 30, 60), back.getPixel(20, 15));

        // the seed's user picture, by its URL: what goes up is an image file, at the cover size
        Bitmap seed = shownBack("img-user");
        // The URL form of the same seed image, so the copy can be compared with the original.
        ImageUploadResponse fromUrl = value(DataProvider.uploadImage(DataProvider.getImageFilePathById("img-user")));
        Bitmap copy = shownBack(fromUrl.fileId);
        // getDimension gives pixels as a float; the cast truncates it to match the bitmap's
        // integer width.
        int cover = (int) context.getResources().getDimension(R.dimen.spacing_cover_image);
        assertEquals(cover, copy.getWidth());
        // Centre pixels are compared because the copy is rescaled to the cover size, so positions
        // only line up at the middle.
        assertEquals(seed.getPixel(seed.getWidth() / 2, seed.getHeight() / 2), copy.getPixel(cover / 2, cover / 2));
    }

    /** A freshly registered user creates a playlist, fills it and publishes it; publishing twice is refused. */
    @Test
    public void newUserCreatesFillsAndPublishesAPlaylist() {
        RegisterUserOrUpdateModel user = new RegisterUserOrUpdateModel();
        user.setFullName("Noura Saleh");
        user.setEmailAddress("noura@example.com");
        user.setPassword("secret456");
        user.setConfirmPassword("secret456");
        user.setCountryId("3");
        value(DataProvider.updateOrRegister(false, user));
        // Logging in is what makes the playlist calls below act for this new user.
        value(DataProvider.loginUsingEmail("noura@example.com", "secret456", "t6-device"));

        value(DataProvider.addPlaylist(new PlaylistModel("Road songs", null), true));
        // The user has made only this playlist, so it is the first one on page 1.
        PlaylistModel playlist = value(DataProvider.listUserPlaylists(1, false)).get(0);
        assertEquals("Road songs", playlist.getName());
        assertNotNull(playlist.getPhotoFileId()); // the placeholder picture went up with it
        // Session 2 is turned into a player item and added, and the checks below expect exactly
        // that one item.
        value(DataProvider.addPlaylistItem(playlist, PlayerItemUtils.getPlayerItem(value(DataProvider.getSessionById(2))), true));
        value(DataProvider.publishPlaylist(playlist));

        PlaylistModel published = null;
        // Looks for the new playlist by id on the first page of public playlists sorted by date;
        // it stays null if not found there.
        for (PlaylistModel p : value(DataProvider.listPublicPlaylists(1, PlaylistModel.SORT_BY_DATE))) {
            if (p.getId() == playlist.getId()) published = p;
        }
        assertNotNull(published);
        assertEquals(1, published.getPlaylistItemsCount());
        // The single item in the playlist must point back to session 2.
        assertEquals(2, value(DataProvider.getPlaylistItems(playlist.getId())).get(0).getSession().getId());

        // the server's 400 on a second publish becomes the app's own message, shown to the user
        Throwable again = (Throwable) answer(DataProvider.publishPlaylist(playlist))[1];
        assertTrue(again instanceof MessageError);
        String refused = MyApplication.getAppContext().getString(R.string.error_playlist_not_published);
        assertEquals(refused, again.getMessage());
        // The same message must also have been shown as a toast.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    /** A request goes out to the local server and back, and an error status comes back as one. */
    @Test
    public void requestReachesTheServerAndAnErrorStatusComesBack() {
        // Built by hand against the endpoint; the TypeToken keeps the list's element type, so the
        // body is parsed into PlaylistItemModel objects.
        VolleyObservableRequest.Builder ok = VolleyObservableRequest.getDefaultBuilder()
                .url(WebserviceImpl.BASE_API_URL_WITHOUT_API + "/api/Playlist/GetPlaylistDetails/")
                .addParam("playlistId", "100001")
                .type(new TypeToken<List<PlaylistItemModel>>() {
                }.getType());
        List<PlaylistItemModel> items = value(ok.<List<PlaylistItemModel>>build());
        assertTrue(items.size() > 0);

        // A non-numeric id makes the server answer 400.
        Object[] bad = answer(VolleyObservableRequest.getDefaultBuilder()
                .url(WebserviceImpl.BASE_API_URL_WITHOUT_API + "/api/Playlist/GetPlaylistDetails/")
                .addParam("playlistId", "not-a-number")
                .build());
        // Volley reports the 400 as a ServerError carrying the raw response.
        assertTrue(bad[1] instanceof ServerError);
        assertEquals(400, ((ServerError) bad[1]).networkResponse.statusCode);
        assertTrue(RequestErrorHandler.isBadRequestError((Throwable) bad[1]));
        // The error helper returns the general server-error text for this error.
        assertEquals(VolleySingleton.ERROR_SERVER_ERROR, RequestErrorHandler.getErrorMessage((Throwable) bad[1]));
    }
}
