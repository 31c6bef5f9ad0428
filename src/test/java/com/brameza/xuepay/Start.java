/*
 * A runnable test that opens the web page screen with an intent built from system properties, then
 * prints the title bar's text and what the web view loaded or posted. Its static helpers build the
 * page intent, start the screen through its lifecycle, read the title and reach the web view's
 * recording shadow. The screen's own tests use these same helpers.
 */
package com.brameza.xuepay;

import android.content.Intent;
import android.widget.TextView;

import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import brameza.commerce.R;
import brameza.commerce.component.TitleBar;

/**
 * Starts the app under Robolectric, its host here, and opens the web page screen as another screen would:
 * mvn -q test -Dtest=Start -Durl=... [-Dtitle=...] [-DisPost=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Without -Durl the screen opens the local host root.
        Intent intent = page(System.getProperty("url", "http://localhost/"));
        // Boolean.getBoolean is true only when the isPost property equals true, ignoring case; an
        // unset property gives false.
        intent.putExtra("isPost", Boolean.getBoolean("isPost"));
        // The title extra is added only when given, so the screen's default title applies
        // otherwise.
        if (System.getProperty("title") != null) {
            intent.putExtra("title", System.getProperty("title"));
        }
        MyCordovaWebViewActivity activity = open(intent);
        System.out.println("title: " + title(activity));
        PostShadow web = web(activity);
        // A POST leaves postedUrl set; without one the page went through an ordinary load.
        if (web.postedUrl != null) {
            System.out.println("posted: " + web.postedUrl + "\nbody: " + web.postedBody);
        } else {
            System.out.println("loaded: " + web.getLastLoadedUrl());
        }
    }

    public static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), MyCordovaWebViewActivity.class).putExtra("url", url);
    }

    public static MyCordovaWebViewActivity open(Intent intent) {
        // setup runs create, start and resume, so the screen's start-up work is done by the time
        // this returns.
        return Robolectric.buildActivity(MyCordovaWebViewActivity.class, intent).setup().get();
    }

    public static String title(MyCordovaWebViewActivity activity) {
        TitleBar titleBar = activity.findViewById(R.id.titleBar_cordova);
        // Child 1 of the title bar is its title text view.
        return ((TextView) titleBar.getChildAt(1)).getText().toString();
    }

    public static PostShadow web(MyCordovaWebViewActivity activity) {
        // Returns the recording shadow of the screen's web view, so callers can read what it
        // loaded or posted.
        return Shadow.extract(activity.findViewById(R.id.cordovaWebView));
    }
}
