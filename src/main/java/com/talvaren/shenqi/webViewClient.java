package com.talvaren.shenqi;

import android.webkit.WebViewClient;

// Set on the web dialog so that its links open inside the WebView.
public class webViewClient extends WebViewClient {
}
