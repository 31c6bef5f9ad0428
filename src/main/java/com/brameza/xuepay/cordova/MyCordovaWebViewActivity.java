/*
 * Cordova host activity that shows a page chosen by intent extras inside a title bar and a toolbar
 * that page scripts can restyle. It sends page navigations to native login, logout, gesture-lock
 * and external-app flows. onCreate must call setContentView before super.init, because makeWebView
 * looks up the SystemWebView in that layout. initWebView then attaches the JavaScript bridge and
 * clients, initToolbar wires the toolbar, EventBus registration lets ScriptEvent posts reach
 * onEvent, and initTitleBar issues the first load. The navigation handler reads and writes
 * redirectUrl and currentUrl, and onPageStarted uses postUrl, postData and postSubmitted.
 */
package com.brameza.xuepay.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameza.xuepay.event.LoginEvent;
import com.brameza.xuepay.ui.activity.LockSettingsActivity;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import brameza.commerce.R;
import brameza.commerce.api.ApiEndpoints;
import brameza.commerce.component.TitleBar;
import brameza.commerce.manager.GestureLockManager;
import brameza.commerce.manager.RequestParams;
import brameza.commerce.utils.NetworkUtils;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.ToastUtils;
import brameza.commerce.views.GestureLoginActivity;
import brameza.commerce.views.JSOpenPageInterface;
import brameza.commerce.views.MainActivity;
import brameza.commerce.views.WebLoginActivity;

public class MyCordovaWebViewActivity extends CordovaActivity
{


    private TextView backButton;
    private TextView titleView;
    private Button rightButton;
    private Context activityContext;
    private JSOpenPageInterface jsInterface;
    private TitleBar titleBar;
    private SystemWebView webView;
    private RelativeLayout toolbar;

    /**
     * Set only by shouldOverrideUrlLoading, to a URL that began with redirectUrl and was left for
     * the WebView to load.
     */
    public String currentUrl = "";
    /**
     * Holds the text after redirect_url= from a decoded navigation URL. While it is non-empty, any
     * URL starting with it is loaded by the WebView itself instead of being routed.
     */
    protected String redirectUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_cordova_webview);

        activityContext = this;

        // super.init builds the Cordova webview through makeWebView and createViews below, so the
        // layout must already be set, and webView is only non-null after this call.
        super.init();


        appView.getPreferences().set("applicationId", "com.example.wallet.campus");

        // Must come before initTitleBar, which loads the first page, so the bridge and URL routing
        // are in place before any navigation.
        initWebView();

        initToolbar();

        // Paired with the unregister in onDestroy; while registered, ScriptEvent posts reach
        // onEvent on the main thread.
        EventBus.getDefault().register(this);

        initTitleBar();
    }

    /**
     * Chooses the first load from extras. When param, param1 and baseurl are all present, it POSTs
     * to baseurl+param1, or plainly GETs param1 when param is null. Otherwise, when isPost and url
     * are present, it POSTs or GETs url with the shared parameters added. An intent matching
     * neither pattern loads nothing here.
     */
    private void initTitleBar() {

        Intent intent = getIntent();
        // With a title extra, the title bar shows that title and gets a left-button listener that
        // only closes the activity.
        if (intent.hasExtra("title"))
        {
            titleBar = findViewById(R.id.titleBar_cordova);

            titleBar.setTitle(intent.getStringExtra("title"));
            if (intent.hasExtra("titlecolor"))
            {
                // parseColor throws IllegalArgumentException on a malformed colour string, and
                // nothing here catches it.
                titleBar.setBackgroundColor(Color.parseColor(intent.getStringExtra("titlecolor")));
            }
            titleBar.showLeftButton();
            titleBar.setLeftBtnText("");
            titleBar.setVisibility(View.VISIBLE);

            // 添加顶部标题栏按钮监听
            titleBar.setButtonClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (v.getTag() == TitleBar.TitleBarButton.Left)
                    {
                        //关闭当前页面
                        finish();
                    }
                }
            });
        }

        if (intent != null)
        {


            if (intent.hasExtra("param") && intent.hasExtra("param1") && intent.hasExtra("baseurl"))
            {
                String params = intent.getStringExtra("param");
                if (params!=null){
                    Log.e("", "Posturl1 :  "+intent.getStringExtra("baseurl")+
                            intent.getStringExtra("param1"));
                        // The body joins param and the shared POST parameters with '&'; for
                        // example, "a=1" becomes "a=1&" followed by RequestParams.getPostParams().
                        Log.e("", "params :  "+params+"&"+ RequestParams.getPostParams());
                    webView.postUrl(
                            intent.getStringExtra("baseurl")+
                                    intent.getStringExtra("param1")
                            , (params+"&"+ RequestParams.getPostParams()).getBytes());
                }

                else {
                    Log.e("", "loadUrl1 :  "+intent.getStringExtra("param1"));
                    webView.loadUrl(intent.getStringExtra("param1"));
                }
            }
            else if (intent.hasExtra("isPost") && intent.hasExtra("url"))
            {
                boolean isPost = intent.getBooleanExtra("isPost", false);
                final String url = intent.getStringExtra("url");

                System.out.println(url);

                if (isPost)
                {
                    // 处理POST
                    // set params
                    String params = url.contains("?") ? url.substring(url.indexOf("?")+1) : "";
                    // Shared query parameters are added only when there is no extra_param extra.
                    // '&' is inserted only if the body already has content, so a url without a
                    // query posts just the shared parameters.
                    if (!intent.hasExtra("extra_param")) {
                        if(params.length() > 0) {
                            params += "&";
                        }
                        params += RequestParams.getQueryParams();
                    }
                    // set url
                    String Posturl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
                    Log.e("", "Posturl2 :  "+Posturl);
                    Log.e("", "params2 :  "+params);
                    webView.postUrl(Posturl, params.getBytes());
                }
                else
                {
                    String loadUrl;
                    if (url.contains("?"))
                    {
                        loadUrl = url + "&";
                    }
                    else
                    {
                        loadUrl = url + "?";
                    }

                    Log.e("", "loadUrl2 :  "+loadUrl + RequestParams.getQueryParams());
                    webView.loadUrl(loadUrl + RequestParams.getQueryParams());
                }
            }
        }
        else
        {
            ToastUtils.show(this, "Wrong parameter");
            finish();
        }
    }

    private void initToolbar()
    {
        toolbar = findViewById(R.id.cordova_toolbar);
        backButton = findViewById(R.id.cordova_back);
        titleView = findViewById(R.id.cordova_title);
        rightButton = findViewById(R.id.cordova_right);
        // The right button reloads the current page. The back button steps through web history and
        // closes the activity only when no history is left.
        rightButton.setOnClickListener(view -> webView.reload());

        backButton.setOnClickListener(view -> {
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
        });
    }

    /**
     * State for re-posting postData when a page starts loading at postUrl; see onPageStarted.
     */
    private String postUrl ="";
    private String postData = "";
    private boolean postSubmitted = true;

    /**
     * Hook for subclasses. When it returns true, the login screen opened for a login or logout URL
     * receives a Logout extra; here it always returns false.
     */
    protected boolean shouldLogout()
    {
        return false;
    }

    /**
     * Must run after super.init, because webView is assigned in makeWebView. The bridge is exposed
     * to page scripts under the name AndroidFunc.
     */
    private void initWebView()
    {

        jsInterface = new JSOpenPageInterface(this,webView);
        webView.addJavascriptInterface(jsInterface,"AndroidFunc");

        if ("".equals(""))
        {
            initWebChromeClient();
        }

        // Extends Cordova's own client so other callbacks still reach the engine through super.
        // shouldOverrideUrlLoading decides, in order, whether a navigation closes the activity or
        // resets to the main screen. It may also cancel for lack of network, pass through under
        // the redirect prefix, reload with a Referer, open a native screen, or hand off to another
        // app. Returning true cancels the WebView's own load, and false lets it proceed.
        webView.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) webView.getCordovaWebView().getEngine())
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url.contains(""))
                {
                    finish();
                    return true;
                }
                if (url.contains(""))
                {
                    finish();
                    return true;
                }
                if (url.contains(""))
                {
                    finish();
                    return true;
                }
                if (url.contains(""))
                {
                    // Reset path: clears the stored gesture lock and restarts MainActivity in a
                    // fresh task. It then stores gesture_status false and do_not_show true before
                    // closing this page.
                    GestureLockManager.getInstance().clear();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(intent);

                    setResult(RESULT_CANCELED);

                    PreferenceUtils.put("gesture_status", false);
                    PreferenceUtils.put("do_not_show", true);

                    finish();
                    return true;
                }
                // 检测网络
                if (!NetworkUtils.isNetworkAvailable(activityContext))
                {
                    ToastUtils.show(activityContext, R.string.err_network_unaviliable);

                    // 取消导航
                    view.goBack();

                    return true;
                }

                // Once a redirect prefix is known, matching URLs are recorded in currentUrl and
                // left to the WebView, which keeps them out of all routing below.
                if (!TextUtils.isEmpty(redirectUrl) && url.startsWith(redirectUrl))
                {
                    currentUrl = url;
                    return false;
                }

                if (url.contains(""))
                {
                    String redirectUrl = URLDecoder.decode(url);
                    try
                    {
                        MyCordovaWebViewActivity.this.redirectUrl = redirectUrl.substring(redirectUrl.indexOf("redirect_url=") + "redirect_url=".length(), redirectUrl.length());
                    }
                    catch (Throwable e)
                    {
                    }

                    String baseUrl = null;
                    if (!TextUtils.isEmpty(MyCordovaWebViewActivity.this.redirectUrl))
                    {
                        try
                        {
                            // HttpUrl.parse returns null for input it cannot parse. The resulting
                            // NullPointerException is caught, and the code falls back to the API
                            // base URL below.
                            HttpUrl parsed = HttpUrl.parse(MyCordovaWebViewActivity.this.redirectUrl);
                            baseUrl = parsed.scheme() + "://" + parsed.host();
                        }
                        catch (Throwable e)
                        {
                            baseUrl = null;
                        }

                    }
                    if (baseUrl == null)
                        baseUrl = ApiEndpoints.getBaseUrl();
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Referer", baseUrl);
                    view.loadUrl(redirectUrl, headers);
                    return true;
                }
                else if (url.contains("http"))
                {
                    //Login
                    if (url.toLowerCase().contains("/Phone/Login".toLowerCase()))
                    {
                        Intent i = new Intent(activityContext, WebLoginActivity.class);
                        if (shouldLogout())
                        {
                            i.putExtra("Logout", "Logout");
                        }
                        startActivity(i);
                        finish();
                        return true;
                    }
                    else if (url.contains("")
                            || url.contains("Login/LogOut"))
                    {
                        // Logout clears the gesture lock, starts the login screen, clears cookies
                        // and posts LoginEvent, in that order, before closing.
                        GestureLockManager.getInstance().clear();
                        Intent i = new Intent(activityContext, WebLoginActivity.class);
                        if (shouldLogout())
                        {
                            i.putExtra("Logout", "Logout");
                        }
                        startActivity(i);
                        clearCookies();

                        EventBus.getDefault().post(new LoginEvent());

                        finish();
                        return true;
                    }
                    else if (url.contains(""))
                    {
                        // A checkGesture result of 0 counts as success; only then is an analytics
                        // event logged, LoginSuccessEvent posted and the page closed. Either way
                        // the navigation is cancelled by the final return true.
                        boolean loginSuccess = GestureLockManager.getInstance().checkGesture(url) == 0;
                        if (loginSuccess)
                        {
                            // 友盟统计
                            MobclickAgent.onEvent(activityContext, "Login");


                            EventBus.getDefault().post(new GestureLoginActivity.LoginSuccessEvent());

                            finish();
                        }
                    }
                    else if (url.contains("brameza.gesture.lock"))
                    {
                        // Opens the lock settings screen, and the final return true keeps the page
                        // from navigating.
                        startActivity(new Intent(activityContext, LockSettingsActivity.class));
                    }
                    else
                    {
                       // Any other URL containing http is loaded explicitly and the original
                       // navigation is cancelled, so the page stays in this WebView.
                       view.loadUrl(url);
                        return true;
                    }
                }
                else
                {
                    try
                    {
                        // URLs without http are parsed as intent URIs and launched as
                        // browser-style links. The component and selector are cleared and the
                        // BROWSABLE category is added. A parse or launch failure is only logged,
                        // and the navigation is cancelled either way.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {

                // Starts at postUrl alternate: a start while postSubmitted is true only clears it,
                // and the next start re-posts postData and sets it again. postSubmitted begins as
                // true, so the first start after construction only clears it.
                if (url.equals(postUrl))
                {
                    if (!postSubmitted)
                    {
                        view.postUrl(postUrl, postData.getBytes());
                        postSubmitted = true;
                    }
                    else
                    {
                        postSubmitted = false;
                    }
                }

                // Called after the re-post check so Cordova's own page-start handling still runs.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
            {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Must run after makeWebView has set webView. It also assigns titleBar, which onReceivedTitle
     * writes to once a page reports its title.
     */
    private void initWebChromeClient()
    {
        webView.setWebChromeClient(new SystemWebChromeClient((SystemWebViewEngine) webView.getCordovaWebView().getEngine())
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);

                titleBar.setTitle(title);
            }
        });


        titleBar = findViewById(R.id.titleBar_cordova);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtnText("");
        titleBar.showLeftButton();
        titleBar.setLeftBtnImg(R.drawable.svg_back);
        titleBar.setButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v.getTag() == TitleBar.TitleBarButton.Left)
                {
                    // 点击返回，首先判断webview中是否有上一个页面
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                        // officeapps 预览页需要再后退一步
                        if(webView.getUrl().contains("officeapps.live.com"))
                        {
                            webView.goBack();
                        }
                    }
                    else
                    {
                        // 关闭当前页面
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Called from super.init; it binds a new system engine to the SystemWebView in the layout, so
     * setContentView must already have run.
     */
    @Override
    protected CordovaWebView makeWebView()
    {
        webView = findViewById(R.id.cordovaWebView);
        //初始化Cordova
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    /**
     * Overrides Cordova's default view setup, which would make the webview the content view; here
     * the webview already sits in the layout. Only the optional BackgroundColor preference and
     * touch focus are applied.
     */
    @Override
    protected void createViews()
    {
        if (preferences.contains("BackgroundColor"))
        {
            int backgroundColor = preferences.getInteger("BackgroundColor",
                    Color.BLACK);
            // Background of activity:
            appView.getView()
                    .setBackgroundColor(backgroundColor);
        }

        appView.getView()
                .requestFocusFromTouch();

    }

    /**
     * Carries the argument array of a script call: index 0 is the option, and index 1 is an
     * optional parameter.
     */
    public static class ScriptEvent
    {
        private JSONArray args;

        public ScriptEvent(JSONArray args)
        {
            this.args = args;
        }

        JSONArray getArgs()
        {
            return args;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("Range")
    public void onEvent(ScriptEvent event)
    {
        // Options are matched by substring, and the first matching branch wins. The parameter is
        // read only when the array has exactly two elements. For "hide", "1" hides the toolbar and
        // "0" shows it, while other values change nothing. For "bg.color", a malformed colour
        // string makes parseColor throw.
        String option = "";
        String params = "";
        JSONArray args = event.getArgs();
        try
        {
            option = args.getString(0);
            if (args.length() == 2)
            {
                params = args.getString(1);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (option.contains("hide"))
        {
            if (params.equals("1"))
            {
                toolbar.setVisibility(View.GONE);
            }
            else if (params.equals("0"))
            {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
        else if (option.contains("bg.color"))
        {
            toolbar.setBackgroundColor(Color.parseColor(params));
        }
        else if (option.contains("recolor"))
        {
            toolbar.setBackgroundColor(Color.parseColor(""));
        }
        else if (option.contains("bar.title"))
        {
            titleView.setText(params);
        }
        else if (option.contains("bar.re.title"))
        {
            titleView.setText("");
        }
        else if (option.contains("right.button"))
        {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(params);
        }
        else if (option.contains("right.remove"))
        {
            rightButton.setVisibility(View.GONE);
        }
        else if (option.contains("exit.app"))
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Web history is consumed before the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            //points to second-to-last in your web browsing history
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearCookies()
    {
        // Cookies are removed only on Lollipop and later. The removal runs asynchronously, and its
        // result callback ignores the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().removeAllCookies((value) -> {
            });
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering drops the bus's reference to this activity. jsInterface is non-null here
        // because onCreate ran initWebView.
        EventBus.getDefault().unregister(this);
        if(webView!=null)
            webView.destroy();
        jsInterface.clearAudio();
    }

    public MyCordovaWebViewActivity()
    {
        defaultUrl = "file:///android_asset/www/index_multiple.html";
    }


    private String defaultUrl;
}
