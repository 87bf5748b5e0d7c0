package android.taobao.windvane.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Stand-in for WindVane's chrome client: android.webkit.WebChromeClient plus the file chooser
 * hook pages reach through it. By default no file is chosen.
 */
public class WVWebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }
}
