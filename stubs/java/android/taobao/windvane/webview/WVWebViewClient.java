package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Stand-in for WindVane's web view client: android.webkit.WebViewClient with the context it
 * serves.
 */
public class WVWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }
}
