/*
 * Runs MainActivity under Robolectric and checks, through the real cells, what the home screen
 * shows and what each tap broadcasts. Before each test it records every MediaPlayer created and
 * registers a local receiver for the click and menu actions. tap clicks a view, runs the main
 * looper so the broadcast arrives and returns the first intent, and the tests then compare its
 * string extras. The login test also drives WebContentActivity and feeds its result back into
 * MainActivity.
 */
package com.mirabex.tunekast3.verticalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.views.AutoEllipsizedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the vertical home screen's cells do, in MainActivity as the app sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The extra key under which the More cell's menu broadcast carries its menu name.
     */
    private static final String MENU_EXTRAS = "com.mirabex.WKSMFM.menuItemExtras";

    /**
     * Filled by the create listener in startApp, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<Intent> sent = new ArrayList<>();
    private MainActivity activity;
    private VerticalViewCarouselCell carousel;
    private VerticalViewCurrentPlayingCell currentPlaying;
    private VerticalViewMoreCell more;

    @Before
    public void startApp() {
        // The listener must be in place before setup() runs onCreate, or the two players go
        // unrecorded and players.get(0) fails.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        carousel = activity.findViewById(R.id.carousel_cell);
        currentPlaying = activity.findViewById(R.id.current_playing_cell);
        more = activity.findViewById(R.id.more_cell);
        IntentFilter filter = new IntentFilter("com.mirabex.WKSMFM.sliderOrCurrentMasterItemClicked");
        filter.addAction("com.mirabex.WKSMFM.menuItemClicked");
        // The receiver is registered only after setup, so it records only broadcasts made during
        // the tests.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
    }

    /** Taps the view and hands back what it broadcast, or null. */
    private Intent tap(View view) {
        // Clearing first means a tap that broadcasts nothing returns null instead of an earlier
        // intent.
        sent.clear();
        view.performClick();
        // LocalBroadcastManager delivers through the main looper, so the intent only arrives after
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return sent.isEmpty() ? null : sent.get(0);
    }

    /**
     * Takes key and value pairs; a null value asserts the extra is absent. An odd number of
     * arguments throws on the last key.
     */
    private static void assertExtras(Intent intent, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], intent.getStringExtra(keysAndValues[i]));
        }
    }

    @Test
    public void startOpensTheThreeCellsInitialized() {
        assertTrue(carousel.getTitleView() instanceof AutoEllipsizedTextView);
        assertEquals("", carousel.getCounterView().getText().toString());
        assertNotNull(((ImageView) more.findViewById(R.id.more_view_image_view)).getColorFilter());
        assertExtras(tap(currentPlaying), "line2", "TuneKast Radio");
    }

    @Test
    public void carouselSlideShows() {
        carousel.setTitleText("Show");
        carousel.setCounterText(3, 10);
        assertEquals("Show", carousel.getTitleView().getText().toString());
        assertEquals("3 / 10", carousel.getCounterView().getText().toString());
        float radius = activity.getResources().getDimension(R.dimen.n_vertical_cell_image_radius);
        // (int) applies before the division, so for example a radius of 14.5 gives 14 / 4 = 3
        // pixels of left padding.
        assertEquals((int) radius / 4, carousel.getTitleView().getPaddingLeft());
        GradientDrawable box = (GradientDrawable) carousel.getTextBoxLayout().getBackground();
        assertEquals(Color.WHITE, box.getColor().getDefaultColor());
        // The white caption box is rounded at all four corners with the full image radius.
        for (float corner : box.getCornerRadii()) {
            assertEquals(radius, corner, 0f);
        }
        carousel.setImageSize(200, 120);
        assertEquals(200, carousel.getImageView().getLayoutParams().width);
        assertEquals(120, carousel.getImageView().getLayoutParams().height);
        carousel.showCaptions(false);
        assertEquals(View.GONE, carousel.getTextBoxLayout().getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carouselImageIsClippedToRoundedCornersAndLongTitleEndsInEllipsis() {
        ImageView image = carousel.getImageView();
        image.setImageDrawable(new ColorDrawable(Color.BLUE));
        // Laying out at 100 by 100 triggers onSizeChanged, which builds the clip path that the
        // corner pixel is tested against.
        image.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        // Pixel (0,0) lies outside the rounded clip and stays transparent, while the centre shows
        // the blue drawable.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));

        TextView title = carousel.getTitleView();
        title.setText("A title far too long to stand whole in the narrow caption of this slide");
        // A height spec of 0 is UNSPECIFIED, so only the 100-pixel width limits the text.
        title.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        title.layout(0, 0, 100, title.getMeasuredHeight());
        assertEquals(1, title.getLayout().getLineCount());
        assertTrue(title.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    public void carouselTapBroadcastsItsSlide() {
        carousel.setDestType("web");
        carousel.setUrl("u");
        carousel.setLine1("Show");
        // With an empty next-screen title the tap sends "More" as both line3 and
        // next_screen_title; a non-empty one is sent as line3, as the second tap shows with News.
        carousel.setNextScreenTitle("");
        carousel.setImgUrl("i");
        carousel.setImgMd5("m");
        carousel.setLogin("Sign in", "l", "member", "c");
        carousel.setAnalyticsEvent(new AnalyticsEvent("slide_tap"));
        assertExtras(tap(carousel), "action_type", "web", "action_url", "u", "line2", "Show",
                "line3", "More", "next_screen_title", "More", "img_url", "i", "img_md5", "m",
                "login_title", "Sign in", "login_url", "l", "login_type", "member",
                "login_check_token", "c", "com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT", "slide_tap");

        carousel.setNextScreenTitle("News");
        // An empty event name is unsupported, so the second tap leaves the analytics extra out.
        carousel.setAnalyticsEvent(new AnalyticsEvent(""));
        assertExtras(tap(carousel), "line3", "News", "com.mirabex.WKSMFM.EXTRA_ANALYTIC_EVENT", null);
    }

    @Test
    public void carouselTapPausesRadioElseEpisode() {
        // The players were created in MainActivity.onCreate's order: radio first, episode second.
        MediaPlayer radio = players.get(0);
        MediaPlayer episode = players.get(1);
        shadowOf(radio).setState(ShadowMediaPlayer.State.STARTED);
        shadowOf(episode).setState(ShadowMediaPlayer.State.STARTED);
        CarouselBlockData slide = new CarouselBlockData();
        // The slide data is where the tap writes which player it paused.
        carousel.setData(BlockFactory.createItem(1, slide));
        // Without setPauseAudio(true), a tap leaves both players playing.
        tap(carousel);
        assertTrue(radio.isPlaying());

        carousel.setPauseAudio(true);
        // With both players playing, the first pausing tap pauses only the radio and sets
        // radioWasPaused; the next tap, with the radio already stopped, pauses the episode.
        tap(carousel);
        assertFalse(radio.isPlaying());
        assertTrue(episode.isPlaying() && slide.radioWasPaused && !slide.episodeWasPaused);
        tap(carousel);
        assertFalse(episode.isPlaying());
        assertTrue(slide.episodeWasPaused);
    }

    /** Loads the slide's image, from a file written now, and waits until it shows. */
    private void loadSlideImage(String md5) throws Exception {
        // The image is an 8 by 8 PNG written to a local file whose path serves as the url, so the
        // load needs no network.
        File source = new File(activity.getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing must remove the previous image, so a drawable that appears afterwards comes
        // from this load.
        carousel.clearBlockData();
        assertNull(carousel.getImageView().getDrawable());
        carousel.setImgUrl(source.getPath());
        carousel.setImgMd5(md5);
        carousel.setImageLogicalName("slide1");
        carousel.loadImageFromCache();
        // Glide works on background threads, so this polls for up to about 5 seconds (250 times 20
        // ms) and runs the main looper each time so its callbacks on the main thread can run.
        for (int i = 0; i < 250 && carousel.getImageView().getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(carousel.getImageView().getDrawable());
    }

    @Test
    public void carouselImageLoadsFromUrlOnceThenFromTheAtlasCache() throws Exception {
        // The atlas folder that VerticalUiController keeps for the logical name slide1.
        File atlas = new File(activity.getCacheDir(), "carousel_master_atlas/slide1");
        loadSlideImage("md5a");
        File keptA = new File(atlas, "md5a.img");
        // A marked modification time shows whether the second load with the same md5 rewrote the
        // file; it stays 1000, so the image came from the kept file.
        assertTrue(keptA.setLastModified(1000));
        loadSlideImage("md5a");
        assertEquals(1000, keptA.lastModified());
        loadSlideImage("md5b");
        assertTrue(new File(atlas, "md5b.img").isFile());
        // A new md5 for the same name is kept and the older file is deleted.
        assertFalse(keptA.exists());
    }

    @Test
    public void currentPlayingTapBroadcastsTheStation() {
        // The cell and its image view send the same station values, which come from
        // StationProfile's string resources.
        for (View tapped : new View[] {currentPlaying, currentPlaying.getImageView()}) {
            assertExtras(tap(tapped), "action_type", "radio", "action_url", "https://stream.tunekast.example/live",
                    "line2", "TuneKast Radio", "line3", "Music and news, live",
                    "img_url", "https://www.tunekast.example/logo.png", "img_md5", "");
        }
    }

    @Test
    public void moreTapSendsWeatherTrafficOrTheGenericMenuItemOnceReady() {
        // Until setReady(true) is called, a tap sends nothing.
        more.setData(BlockFactory.createItem(12, null));
        assertNull(tap(more));
        more.setReady(true);
        // Types 12 and 13 send the fixed weather and traffic names, with the station's matching
        // page as the next-screen url.
        assertExtras(tap(more), MENU_EXTRAS, "weather", "com.mirabex.WKSMFM.EXTRA_APP_REF_NAME", "menu_weather",
                "nxt_scrn_url", "https://www.tunekast.example/weather");
        more.setData(BlockFactory.createItem(13, null));
        assertExtras(tap(more), MENU_EXTRAS, "traffic", "com.mirabex.WKSMFM.EXTRA_APP_REF_NAME", "menu_traffic",
                "nxt_scrn_url", "https://www.tunekast.example/traffic");

        // Any other type sends the cell's own values: the destination type as both menu name and
        // reference, and the url as both next-screen url and view_type.
        more.setData(BlockFactory.createItem(5, null));
        more.setDestType("podcasts");
        more.setUrl("u");
        more.setSrcUrl("s");
        more.setLine1("Podcasts");
        more.setExtendedData("episode 7");
        Intent generic = tap(more);
        assertExtras(generic, MENU_EXTRAS, "podcasts", "com.mirabex.WKSMFM.EXTRA_APP_REF_NAME", "podcasts",
                "nxt_scrn_url", "u", "view_type", "u", "src_url", "s", "nxt_scrn_title", "Podcasts");
        // The extended data travels as a Serializable extra, not as a string.
        assertEquals("episode 7", generic.getSerializableExtra("EXTENDED_DATA"));
    }

    @Test
    public void moreTapLogsInFirstWhenNoTokenIsStored() {
        more.setData(BlockFactory.createItem(12, null));
        more.setReady(true);
        // With login values set and no token stored under stored_login_token_member, the tap
        // starts the login page for a result instead of broadcasting.
        more.setLogin("Sign in", "https://t.example/login", "member", null);
        assertNull(tap(more));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1499, login.requestCode);
        assertEquals(WebContentActivity.class.getName(), login.intent.getComponent().getClassName());

        // Building the page from the captured intent starts WebContentActivity the way the app
        // would.
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, login.intent).setup().get();
        // The WebView is the content frame's only child because it was set as the content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://t.example/login", shadowOf(web).getLastLoadedUrl());
        assertEquals("Sign in", page.getTitle().toString());
        // A url without a token loads as usual; one with token=abc is intercepted, the token is
        // stored and the page finishes.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://t.example/form"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://t.example/?token=abc"));
        assertTrue(page.isFinishing());
        assertEquals("abc", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("stored_login_token_member", ""));

        sent.clear();
        // Feeding the page's result back makes MainActivity.onActivityResult broadcast the
        // original menu action again.
        shadowOf(activity).receiveResult(login.intent, MainActivity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertExtras(sent.get(0), MENU_EXTRAS, "weather");
        // A token is now stored, so the next tap broadcasts at once and starts no login page.
        assertExtras(tap(more), MENU_EXTRAS, "weather");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void moreIconIsTintedWithTheThemeColour() {
        ImageView icon = more.findViewById(R.id.more_view_image_view);
        assertNotNull(icon.getDrawable());
        // The More icon is tinted with the theme colour in SRC_IN mode, which keeps the icon's
        // shape.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN),
                icon.getColorFilter());
    }

    @Test
    public void clearBlockDataResetsEachCellForItsNextBlock() throws Exception {
        loadSlideImage("md5");
        carousel.setTitleText("Show");
        carousel.setCounterText(3, 10);
        carousel.setLine1("Show");
        carousel.setLogin("Sign in", "l", "member", "c");
        carousel.clearBlockData();
        assertNull(carousel.getImageView().getDrawable());
        assertEquals("", carousel.getTitleView().getText().toString() + carousel.getCounterView().getText());
        // Cleared carousel texts become empty strings, while the login values become null and drop
        // out of the broadcast.
        assertExtras(tap(carousel), "line2", "", "img_url", "", "login_title", null);

        currentPlaying.clearBlockData();
        // Once cleared, the current-playing cell sends nothing, although at start it sent the
        // station.
        assertNull(tap(currentPlaying));

        more.setData(BlockFactory.createItem(12, null));
        more.setReady(true);
        // Clearing also resets ready, so a tap sends nothing until setReady is called again; after
        // that, with no block data, the menu name is empty.
        more.clearBlockData();
        assertNull(tap(more));
        more.setReady(true);
        assertExtras(tap(more), MENU_EXTRAS, "");
    }
}
