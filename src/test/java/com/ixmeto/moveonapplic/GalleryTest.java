/*
 * Gallery, video and mini-game screen tests. openPicture builds a grid gallery, taps a cell and
 * returns the FullImageActivity it starts, so each grid can be checked against the picture it
 * opens. The like test puts a user in the local store first, because likes are counted per user.
 * It then rebuilds the picture screen to see the saved count and the disabled button. The video
 * test registers a frame for a row so its thumbnail can load, and the mini-game test checks that
 * the back key steps back through the web view's history.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTest {

    private static FullImageActivity openPicture(Class<? extends Activity> gallery, int position) {
        // Gallery screens are built without an intent, as the tab host starts them.
        Activity grid = Robolectric.buildActivity(gallery).setup().get();
        shadowOf((GridView) grid.findViewById(R.id.gallery_images)).performItemClick(position);
        return next(grid, FullImageActivity.class);
    }

    @Test
    public void theTabsHoldTheFourGalleries() {
        GalleryTab tab = Robolectric.buildActivity(GalleryTab.class).setup().get();
        TabHost tabs = tab.getTabHost();
        // Each tab's tag and indicator label are the same string, so one array checks both, and
        // the loop pairs them by index with the screen each tab hosts.
        String[] names = {"Inspirational", "Motivational", "Funny Memes", "Videos"};
        Class<?>[] screens = {GalleryActivity.class, GalleryMotivational.class, GalleryFunnyMemes.class, GalleryMotivationalVideo.class};
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(names[i]);
            assertEquals(names[i], shadowOf(spec).getIndicatorLabel());
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        // With no tab selected, the first one added is current.
        assertEquals("Inspirational", tabs.getCurrentTabTag());
    }

    @Test
    public void eachGridOpensThePictureTapped() {
        Class<?>[] galleries = {GalleryActivity.class, GalleryMotivational.class, GalleryFunnyMemes.class};
        // Position 2 is the third cell. Each gallery must open the resource its grid holds there,
        // and the full-screen intent carries that position as "id".
        int[] pictures = {R.drawable.ins3, R.drawable.mot3, R.drawable.meme3};
        for (int i = 0; i < 3; i++) {
            FullImageActivity full = openPicture(galleries[i].asSubclass(Activity.class), 2);
            assertEquals(2, full.getIntent().getIntExtra("id", -1));
            ImageView image = full.findViewById(R.id.image_view);
            assertEquals(pictures[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void likingCountsOncePerUser() {
        // Likes are tracked per user, so a user must be in the local store before the picture
        // opens.
        new UserLocalStore(RuntimeEnvironment.getApplication()).storeUserData(new User("1", "1001", "", "anna", "", "", ""));
        // The picture at position 7 starts with no likes in the backend, which the first assertion
        // relies on.
        FullImageActivity full = openPicture(GalleryActivity.class, 7);
        assertEquals("0 Likes", text(full, R.id.gal_likes));
        assertTrue(full.findViewById(R.id.gal_btnlike).isEnabled());
        click(full, R.id.gal_btnlike);
        assertEquals("1 Likes", text(full, R.id.gal_likes));
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());

        // liked before: its count, and Like disabled
        FullImageActivity again = Robolectric.buildActivity(FullImageActivity.class, full.getIntent()).setup().get();
        // Idling lets the rebuilt screen's like lookup finish before its count and button are
        // read.
        idle();
        assertEquals("1 Likes", text(again, R.id.gal_likes));
        assertFalse(again.findViewById(R.id.gal_btnlike).isEnabled());
    }

    @Test
    public void aVideoOpensInTheVideoView() {
        GalleryMotivationalVideo videos = Robolectric.buildActivity(GalleryMotivationalVideo.class).setup().get();
        GridView grid = videos.findViewById(R.id.gallery_images);
        assertEquals(3, grid.getAdapter().getCount());

        // a row's frame is fetched off the main thread, then shown
        ShadowMediaMetadataRetriever.addFrame((String) grid.getAdapter().getItem(0), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The frame was registered for the row's own URL before getView starts the fetch; without
        // it the retriever has nothing to return and the row stays empty.
        ImageView frame = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.gallery_image);
        // Null right after getView shows that the image is set from the posted result, not inline.
        assertNull(frame.getDrawable());
        idle();
        assertNotNull(frame.getDrawable());
        shadowOf(grid).performItemClick(1);
        GalleryMotivationalVideoView view = next(videos, GalleryMotivationalVideoView.class);
        // A new adapter exposes the same videoUrl array, so index 1 is the address the tapped cell
        // should pass on.
        String url = new VideoThumbnailsAdapter(view).videoUrl[1];
        assertEquals(url, view.getIntent().getStringExtra("videoURL"));
        assertEquals(url, shadowOf((android.widget.VideoView) view.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void miniGamesLoadTheGamesPageAndBackGoesBackInIt() {
        MiniGame games = Robolectric.buildActivity(MiniGame.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) games.findViewById(R.id.minigame_webview);
        // The games page is loaded as soon as the screen is created.
        assertEquals("http://games-host.example/", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://games-host.example/puzzle");
        // With history available, the back key must go back in the web view, return true and leave
        // the activity running.
        shadowOf(web).setCanGoBack(true);
        assertTrue(games.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(games.isFinishing());
    }
}
