/*
 * Extends a WindVane web view so that app-scheme links, login pages and page events are handled
 * before the default client sees them. Each constructor runs init, which builds an anonymous view
 * client and chrome client and then installs them with the web settings. URL loads pass through
 * shouldOverrideUrlLoading, which unwraps the app-scheme prefix, sends recognised login pages
 * through FFLogin, and otherwise asks the listener and then the superclass. Page, title and
 * file-chooser events are forwarded to one shared OnLoadEventListener, which a caller can replace
 * with setOnLoadEventListener.
 */
package com.garroto.flyingfish.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garroto.flyingfish.login.FFLogin;
import com.garroto.flyingfish.login.LoginAction;
import com.garroto.flyingfish.login.SimpleLoginCallBack;
import com.garroto.flyingfish.utils.FFLog;
import com.garroto.flyingfish.utils.webview.WebViewUtil;

public class FFWebView extends WVWebView {
    private final String TAG = "loc";
    /**
     * Fragments of login page addresses, separated by semicolons; splitting gives five, and a URL
     * counts as a login page if it contains any of them anywhere.
     */
    private final String LONIN_URL = "taobao.com/login/login.htm;taobao.com/login.htm;login.taobao" +
            ".com/member/login.jhtml;" + "taobao.com/member/login.jhtml;taobao.net/member/login" +
            ".jhtml";
    /**
     * This prefix is 18 characters long, which is why shouldOverrideUrlLoading cuts the target URL
     * at index 18.
     */
    private final String HP_PRE_FIX = "wdkhema://web?url=";
    private WVWebViewClient mWebViewClient;
    private WVWebChromeClient mWebChromeClient;
    protected Context mContext;
    /**
     * No-op default, so every callback has a non-null target until setOnLoadEventListener is
     * called; passing null there would make the forwarding callbacks throw.
     */
    private OnLoadEventListener loadEventListener = new OnLoadEventListener() {
        @Override
        public void onPageStart(WebView webView, String url) {
            //do nothing
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            //do nothing
        }

        @Override
        public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            //do nothing
        }

        @Override
        public boolean shouldOverrideUrl(WebView webView, String url) {
            return false;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            return false;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            //do nothing
        }
    };

    public FFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FFWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The clients must be built before initSetting runs, because initSetting installs
     * mWebViewClient and mWebChromeClient; in the other order both would be installed as null.
     */
    private void init(Context context) {
        this.mContext = context;
        initClient();
        initSetting();
    }

    /**
     * Only assigns the client fields; calling this again after construction creates new clients
     * but does not install them on the view.
     */
    public void initClient() {
        mWebViewClient = new WVWebViewClient(context) {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                loadEventListener.onPageStart(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                loadEventListener.onPageFinished(webView, url);
            }

            // Returns true when this view has taken over the load: an app-scheme link, a login
            // page, or a URL the listener claims. An empty URL returns false.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //wdkhema://web  wdkhema://web?url=
                boolean flag = false;
                if (!TextUtils.isEmpty(url)) {

                    if (url.startsWith(HP_PRE_FIX)) {
                        flag = true;
                        String redirectUrl = url.substring(18, url.length());
                        if (isWebUrl(redirectUrl)) {
                            webView.loadUrl(redirectUrl);
                        }
                    }else{
                        String[] loginUrls = LONIN_URL.split(";");

                        if (url != null && loginUrls != null) {

                            for (String loginUrl : loginUrls) {

                                if (loginUrl != null && url.indexOf(loginUrl) != -1) {

                                    flag = true;

                                    break;

                                }

                            }

                        }

                        // The login page itself is not shown; loading stops and the native login
                        // flow runs instead.
                        if (flag) {
                            webView.stopLoading();
                            FFLog.checkOnlineEnv();
                            FFLogin.getInstance().toLogin(new SimpleLoginCallBack() {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    String redirectUrl = "";

                                    if (!TextUtils.isEmpty(url)) {

                                        // Keys are tried in this order and the first one found
                                        // wins, so a URL with both "redirectURL=" and
                                        // "redirect_url=" uses the former.
                                        String[] preRedirectURLs = new String[]{
                                                "TPL_redirect_url=", "tpl_redirect_url=", "redirectURL=", "redirect_url="};

                                        int startIndex = -1;

                                        if (url != null && url.length() > 0) {

                                            for (int i = 0; i < preRedirectURLs.length; i++) {
                                                int index = url.indexOf(preRedirectURLs[i]);
                                                if (index != -1) {
                                                    startIndex = index + preRedirectURLs[i].length();
                                                    break;
                                                }
                                            }

                                        }

                                        if (startIndex != -1 && startIndex + 1 < url.length()) {

                                            String p = url.substring(startIndex);

                                            int index2 = p.indexOf("&");

                                            if (index2 != -1) {
                                                p = p.substring(0, index2);
                                            }

                                            redirectUrl = WebViewUtil.decode(p, "UTF-8");

                                        }
                                    }
                                    // The decoded target is loaded only if isWebUrl accepts it or
                                    // it is empty.
                                    if (TextUtils.isEmpty(redirectUrl) || isWebUrl(redirectUrl)) {
                                        webView.loadUrl(redirectUrl);
                                    }
                                }

                                @Override
                                public void onFailed(LoginAction loginAction) {
                                    super.onFailed(loginAction);
                                    // A cancelled login closes the screen, which assumes the
                                    // view's context is an Activity; otherwise the cast throws.
                                    if(LoginAction.NOTIFY_LOGIN_CANCEL.equals
                                            (loginAction)){
                                        ((Activity) FFWebView.this.context).finish();
                                    }
                                }
                            }, true);

                            flag = true;

                        } else if (loadEventListener.shouldOverrideUrl(webView, url)) {

                            flag = true;
                        } else {

                            flag = super.shouldOverrideUrlLoading(webView, url);

                        }

                    }

                }

                return flag;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

        };


        mWebChromeClient = new WVWebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                loadEventListener.onOpenFileChooser(uploadMsg, "image/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                loadEventListener.onOpenFileChooser(uploadMsg, "*/*");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
                    capture) {
                loadEventListener.onOpenFileChooser(uploadMsg, "image/*");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The listener can take over the file chooser by returning true; otherwise
                // WindVane's own chooser handling runs.
                if (loadEventListener.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                getResources();
                loadEventListener.onReceivedTitle(webView, title);
            }
        };
    }

    /**
     * JavaScript is enabled, but scripts may not open windows on their own, and saving form
     * passwords is turned off.
     */
    private void initSetting() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSavePassword(false);
        requestFocus();
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    public void setOnLoadEventListener(OnLoadEventListener loadEventListener) {
        this.loadEventListener = loadEventListener;
    }

    /**
     * Login success and failure both reload the current page.
     */
    public void loginSuccess() {
        reload();
    }

    public void loginFail() {
        reload();
    }

    /**
     * Callbacks the view forwards from its clients. The two boolean methods report whether the
     * listener handled the event, which stops the default handling.
     */
    public interface OnLoadEventListener {
        void onPageStart(WebView webView, String url);

        void onPageFinished(WebView webView, String url);

        void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean shouldOverrideUrl(WebView webView, String url);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onReceivedTitle(WebView webView, String title);
    }

}
