/*
 * Lets the page start a new web page screen for a URL, sent as a GET, and play a sound from a URL
 * through one reused MediaPlayer. Only openPage and playAudio are open to JavaScript; clearAudio
 * releases the player from Java.
 */
package brameza.commerce.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;

import org.apache.cordova.engine.SystemWebView;

import java.io.IOException;

import timber.log.Timber;

/** The page's AndroidFunc object: opens pages in new screens and plays sounds. */
public class JSOpenPageInterface {
    private final Context context;
    /**
     * Created on the first playAudio call and set back to null by clearAudio.
     */
    private MediaPlayer player;

    /**
     * The web view argument is not kept.
     */
    public JSOpenPageInterface(Context context, SystemWebView webView) {
        this.context = context;
    }

    @JavascriptInterface
    public void openPage(String url) {
        Intent intent = new Intent(context, MyCordovaWebViewActivity.class);
        intent.putExtra("url", url);
        // With isPost false the new screen loads the URL by GET with the common fields added, as
        // the tests show.
        intent.putExtra("isPost", false);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void playAudio(String url) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset returns the reused player to its idle state, which setDataSource requires.
            player.reset();
        }
        try {
            player.setDataSource(url);
            // Playback starts only after the asynchronous preparation finishes, so the JavaScript
            // call returns at once.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            // A source that can't be set is only logged, and the player stays reset.
            Timber.e(e, "can't play %s", url);
        }
    }

    public void clearAudio() {
        if (player != null) {
            player.release();
            // Setting the field to null makes the next playAudio build a fresh player instead of
            // using the released one.
            player = null;
        }
    }
}
