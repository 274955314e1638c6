package com.common.privacy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.common.BaseActivityHelper;
import com.common.common.ConfigHelper;
import com.common.common.utils.LogUtil;

/**
 * Shows the privacy policy or the terms of service: a title and a WebView. The online address is
 * loaded when there is one, and the bundled page when there is none or the online page fails.
 */
public class PrivacyActivity extends Activity {

    private String offlineUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        Intent intent = getIntent();
        boolean isPrivacyPage = intent.getBooleanExtra("isPrivacyPage", true);
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        offlineUrl = intent.getStringExtra("offlineUrl");
        if (intent.getBooleanExtra("alwaysOnlineMode", false)) {
            // The caller passes no address: the page's online address comes from online config,
            // then app config, and its bundled page stands in when neither has one.
            url = onlineUrl(isPrivacyPage ? "PrivacyPolicyUrl" : "TermsServiceUrl",
                    isPrivacyPage ? "OnlinePrivacyPolicyUrl" : "OnlineTermsServiceUrl");
            offlineUrl = isPrivacyPage ? "file:///android_asset/privacy.html" : "file:///android_asset/agreement.html";
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(isPrivacyPage ? R.string.privacy_title : R.string.xieyi_title);
        }
        ((TextView) findViewById(R.id.privacy_tv_title)).setText(title);

        WebView webView = findViewById(R.id.privacy_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed page, not one of its parts, falls back to the bundled page.
                if (request.isForMainFrame() && !TextUtils.isEmpty(offlineUrl)
                        && !offlineUrl.equals(request.getUrl().toString())) {
                    LogUtil.d("PrivacyActivity", "online page failed: " + error.getDescription());
                    view.loadUrl(offlineUrl);
                }
            }
        });
        String pageUrl = TextUtils.isEmpty(url) ? offlineUrl : url;
        LogUtil.d("PrivacyActivity", "load " + pageUrl);
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }

    private static String onlineUrl(String onlineKey, String configKey) {
        String url = BaseActivityHelper.getOnlineConfigParams(onlineKey);
        return TextUtils.isEmpty(url) ? ConfigHelper.getString(configKey, "") : url;
    }

    /**
     * The app's own page: its resume and pause are reported as ActivityDelegate reports them, so
     * going to and from it is no background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseActivityHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivityHelper.onPause(this);
    }
}
