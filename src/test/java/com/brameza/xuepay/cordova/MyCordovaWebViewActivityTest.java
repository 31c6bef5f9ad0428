/*
 * Drives the web page screen under Robolectric. It covers how the screen builds a GET URL or a
 * POST body from the intent and the common fields, and how the title bar and toolbar respond to
 * extras, page titles and page commands. It also covers back, reload, link following, audio and
 * teardown. Screens open through Start's helpers, and the web view's recording shadow shows what
 * was loaded or posted.
 */
package com.brameza.xuepay.cordova;

import static com.brameza.xuepay.Start.open;
import static com.brameza.xuepay.Start.page;
import static com.brameza.xuepay.Start.title;
import static com.brameza.xuepay.Start.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameza.xuepay.PostShadow;

import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import brameza.commerce.R;
import brameza.commerce.component.TitleBar;
import brameza.commerce.views.JSOpenPageInterface;

@RunWith(RobolectricTestRunner.class)
public class MyCordovaWebViewActivityTest {
    /**
     * The common fields as RequestParams builds them, with a version name of 1.0 under test.
     */
    private static final String FIELDS = "os=android&version=1.0";

    /**
     * Opens a screen that loads its URL by GET.
     */
    private static MyCordovaWebViewActivity get(String url) {
        return open(page(url).putExtra("isPost", false));
    }

    private static View leftButton(MyCordovaWebViewActivity activity) {
        // Child 0 of the title bar is its left button.
        return ((TitleBar) activity.findViewById(R.id.titleBar_cordova)).getChildAt(0);
    }

    /**
     * Sends a command the way the page would, through Cordova's plugin manager to ScriptPlugin;
     * args is a JSON array whose first item names the command.
     */
    private static void command(MyCordovaWebViewActivity activity, String args) {
        SystemWebView webView = activity.findViewById(R.id.cordovaWebView);
        // The action and callback id are arbitrary, because ScriptPlugin ignores the action and
        // posts only the arguments.
        webView.getCordovaWebView().getPluginManager().exec("ScriptPlugin", "run", "cb", args);
    }

    @Test
    public void getAddsTheCommonFields() {
        // A URL that already has a query gets the fields after an ampersand; a bare path gets them
        // after a question mark.
        assertEquals("http://localhost/pay?item=1&" + FIELDS, web(get("http://localhost/pay?item=1")).getLastLoadedUrl());
        assertEquals("http://localhost/pay?" + FIELDS, web(get("http://localhost/pay")).getLastLoadedUrl());
    }

    @Test
    public void postSendsTheQueryAndTheCommonFields() {
        PostShadow web = web(open(page("http://localhost/pay?item=1").putExtra("isPost", true)));
        // For a POST the query moves out of the URL into the body, ahead of the common fields.
        assertEquals("http://localhost/pay", web.postedUrl);
        assertEquals("item=1&" + FIELDS, web.postedBody);

        // Any extra_param extra, even an empty one, leaves the common fields out of the body.
        web = web(open(page("http://localhost/pay?item=1").putExtra("isPost", true).putExtra("extra_param", "")));
        assertEquals("item=1", web.postedBody);

        // With no query the body is the common fields alone.
        web = web(open(page("http://localhost/pay").putExtra("isPost", true)));
        assertEquals("http://localhost/pay", web.postedUrl);
        assertEquals(FIELDS, web.postedBody);

        // With no isPost extra, param, baseurl and param1 produce a POST to the joined address,
        // and the url extra is ignored.
        web = web(open(page("unused").putExtra("param", "a=1").putExtra("param1", "pay")
                .putExtra("baseurl", "http://localhost/")));
        assertEquals("http://localhost/pay", web.postedUrl);
        assertEquals("a=1&" + FIELDS, web.postedBody);
    }

    @Test
    public void titleBarTakesTheExtrasAndThePageTitle() {
        MyCordovaWebViewActivity activity = open(page("http://localhost/").putExtra("isPost", false)
                .putExtra("title", "Pay").putExtra("titlecolor", "#FF0000"));
        TitleBar titleBar = activity.findViewById(R.id.titleBar_cordova);
        assertEquals("Pay", title(activity));
        // The titlecolor extra #FF0000 becomes the title bar's red background.
        assertEquals(Color.RED, ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        SystemWebView webView = activity.findViewById(R.id.cordovaWebView);
        // A title reported by the page replaces the title extra.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Receipt");
        assertEquals("Receipt", title(activity));

        // The fresh page has no history, so the left button closes the screen.
        leftButton(activity).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared check for any back control: with history it goes back exactly once and keeps the
     * screen open, and without history it closes the screen.
     */
    private static void goesBackOrCloses(MyCordovaWebViewActivity activity, View back) {
        PostShadow web = web(activity);
        web.setCanGoBack(true);
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(false);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonsGoBackOrCloseAndRightButtonReloads() {
        MyCordovaWebViewActivity activity = get("http://localhost/");
        // The right toolbar button reloads the page once.
        activity.findViewById(R.id.cordova_right).performClick();
        assertEquals(1, web(activity).getReloadInvocations());
        goesBackOrCloses(activity, leftButton(activity));
        MyCordovaWebViewActivity toolbarScreen = get("http://localhost/");
        // A second screen is needed because the first is already finishing; its toolbar back
        // button must behave like the title bar's left button.
        goesBackOrCloses(toolbarScreen, toolbarScreen.findViewById(R.id.cordova_back));
    }

    @Test
    public void pageCommandsDriveTheToolbar() {
        MyCordovaWebViewActivity activity = get("http://localhost/");
        View toolbar = activity.findViewById(R.id.cordova_toolbar);
        TextView title = activity.findViewById(R.id.cordova_title);
        Button right = activity.findViewById(R.id.cordova_right);

        // hide with 1 hides the toolbar, and hide with 0 shows it again.
        command(activity, "[\"hide\",\"1\"]");
        assertEquals(View.GONE, toolbar.getVisibility());
        command(activity, "[\"hide\",\"0\"]");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        command(activity, "[\"bg.color\",\"#00FF00\"]");
        assertEquals(Color.GREEN, ((ColorDrawable) toolbar.getBackground()).getColor());
        // An unparseable colour is ignored, so the toolbar stays green.
        command(activity, "[\"bg.color\",\"not a colour\"]");
        assertEquals(Color.GREEN, ((ColorDrawable) toolbar.getBackground()).getColor());
        command(activity, "[\"bar.title\",\"Hi\"]");
        assertEquals("Hi", title.getText().toString());
        // bar.re.title with no argument clears the toolbar title to empty text.
        command(activity, "[\"bar.re.title\"]");
        assertEquals("", title.getText().toString());
        // right.button shows the right button with the given text, and right.remove hides it
        // again.
        command(activity, "[\"right.button\",\"Share\"]");
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Share", right.getText().toString());
        command(activity, "[\"right.remove\"]");
        assertEquals(View.GONE, right.getVisibility());
        assertFalse(activity.isFinishing());
        // exit.app closes the screen.
        command(activity, "[\"exit.app\"]");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followedLinkClosesTheScreen() {
        MyCordovaWebViewActivity activity = get("http://localhost/");
        SystemWebView webView = activity.findViewById(R.id.cordovaWebView);
        // The screen handles the link itself, returning true, and closes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/next"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInTheHistory() {
        MyCordovaWebViewActivity activity = get("http://localhost/");
        PostShadow web = web(activity);
        web.setCanGoBack(true);
        // The back key is consumed and goes back in the history instead of closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void androidFuncOpensPagesAndPlaysAudio() {
        ActivityController<MyCordovaWebViewActivity> screen = Robolectric.buildActivity(
                MyCordovaWebViewActivity.class, page("http://localhost/").putExtra("isPost", false)).setup();
        MyCordovaWebViewActivity activity = screen.get();
        // The page sees this object under the name AndroidFunc.
        JSOpenPageInterface func = (JSOpenPageInterface) web(activity).getJavascriptInterface("AndroidFunc");

        func.openPage("http://localhost/next");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // openPage starts a new screen that GETs the URL with the common fields added.
        assertEquals("http://localhost/next?" + FIELDS, web(open(next)).getLastLoadedUrl());

        String sound = "http://localhost/ding.mp3";
        // Tells the shadow player that this source exists, lasting 1000 ms and preparing with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player that playAudio creates, so its state can be checked later.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        func.playAudio(sound);
        // Runs the queued preparation, so the prepared listener starts playback.
        ShadowLooper.idleMainLooper();
        assertTrue(player[0].isPlaying());

        // The screen listens on EventBus while it is alive.
        assertTrue(EventBus.getDefault().isRegistered(activity));
        // Destroying the screen must release the player, leaving it in the END state, and
        // unregister the screen from EventBus.
        screen.destroy();
        ShadowMediaPlayer shadow = Shadow.extract(player[0]);
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
