package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for WindVane's web view: an android.webkit.WebView that keeps the context it was
 * built with.
 */
public class WVWebView extends WebView {
    protected Context context;

    public WVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WVWebView(Context context) {
        super(context);
        this.context = context;
    }
}
