/*
 * Shows a web-hosted mini-game page inside a WebView, with JavaScript and DOM storage enabled. The
 * Web client keeps every link inside the view and hides the progress bar when a page finishes
 * loading. The initial zoom is scaled from a 360-pixel base width to the screen width. The back
 * key steps through the WebView's history before it leaves the activity. A shared bottom
 * navigation bar is set up with its first item checked.
 */
package com.ixmeto.moveonapplic;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MiniGame extends AppCompatActivity
{
    WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_games);

        webView = findViewById(R.id.minigame_webview);
        progressBar = findViewById(R.id.minigame_progressbar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The client has to be set before loadUrl so the first page and its links are handled by
        // Web and not by an external browser.
        webView.setWebViewClient(new Web());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);


        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // disable the over-scroll effect
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The scale is a percentage, so it is set before the page loads, which makes the first
        // render use it.
        webView.setInitialScale(GetWebViewScale());
        webView.loadUrl("http://games-host.example/");

        setupBottomNavigationView();
    }
    private void setupBottomNavigationView()
    {
        Log.d("Nav", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx   bottomNavigationViewEx= findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(MiniGame.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        MenuItem menuItem = menu.getItem(0); // highlight this screen's navigation item
        menuItem.setChecked(true);
    }

    /**
     * The page-load callbacks are shared with the activity through the progressBar field.
     */
    private class Web extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        // show the web page in webview but not in web browser
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL in the same view and returning true tells the WebView that the app
            // handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // The bar is only ever hidden here, and onPageStarted does not show it again for later
            // pages.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The result is the screen width as a percentage of 360 pixels. For example, 1080 / 360.0 =
     * 3.0, times 100 gives 300. The int divided by a Double is done in floating point, and
     * intValue truncates any fraction.
     */
    private int GetWebViewScale()
    {
        // the WebView fills the screen's width, which is known before the layout gives the view its own
        int WebViewWidth = getResources().getDisplayMetrics().widthPixels;
        Double OriginalWidth = 360.0;
        Double percentage = WebViewWidth/OriginalWidth;
        percentage = percentage*100.0;
        return percentage.intValue();
    }

    /**
     * When the WebView has no history left, the event goes to the default handling, which closes
     * the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
