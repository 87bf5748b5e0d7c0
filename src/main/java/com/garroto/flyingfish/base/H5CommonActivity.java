/*
 * Shows a web page, or an HTML string, taken from the "URL" extra inside FFBaseActivity's header
 * and body frame. getHeaderContent builds a title bar whose left button goes back. getBodyContent
 * creates the FFWebView and starts the load, after which page events toggle the progress view and
 * update the title. File chooser requests from the page open an image picker, and onActivityResult
 * routes the pick back to whichever upload callback is stored. The back key and the left button
 * both step back through web history and finish the activity once none is left.
 */
package com.garroto.flyingfish.base;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.titlebar.TitleBarViewHolder;
import com.garroto.flyingfish.common.webview.FFWebView;

public class H5CommonActivity extends FFBaseActivity {

    private static final String TAG = H5CommonActivity.class.getSimpleName();

    /**
     * Request code for the image picker. onActivityResult treats a result as an upload answer only
     * when this code matches.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Single-file callback from onOpenFileChooser. It is held while the picker is open and cleared
     * once a value has been delivered.
     */
    private       ValueCallback<Uri>    mUploadMessage;
    /**
     * Multi-file callback from onShowFileChooser. onActivityResult answers it first when both
     * callbacks are set.
     */
    private       ValueCallback<Uri[]>  mUploadCallbackAboveL;

    /**
     * Keeps the title-bar views in a TitleBarViewHolder alongside the web view, its container and
     * the progress view. All of them are null until the header and body are built.
     */
    private static final class ViewHolder {
        private TitleBarViewHolder titlebarViewHolder = new TitleBarViewHolder();
        private FrameLayout container;
        private FFWebView   content;
        private View        progress;

        private View getRoot() {
            return titlebarViewHolder.root;
        }

        private void setRoot(View root) {
            titlebarViewHolder.root = root;
        }

        private View getLeftRoot() {
            return titlebarViewHolder.leftRoot;
        }

        private void setLeftRoot(View leftRoot) {
            titlebarViewHolder.leftRoot = leftRoot;
        }

        private ImageView getLeftImage() {
            return titlebarViewHolder.leftImage;
        }

        private void setLeftImage(ImageView leftImage) {
            titlebarViewHolder.leftImage = leftImage;
        }

        private TextView getLeftText() {
            return titlebarViewHolder.leftText;
        }

        private void setLeftText(TextView leftText) {
            titlebarViewHolder.leftText = leftText;
        }

        private TextView getTitle() {
            return titlebarViewHolder.title;
        }

        private void setTitle(TextView title) {
            titlebarViewHolder.title = title;
        }

        private View getRightRoot() {
            return titlebarViewHolder.rightRoot;
        }

        private void setRightRoot(View rightRoot) {
            titlebarViewHolder.rightRoot = rightRoot;
        }

        private ImageView getRightImage() {
            return titlebarViewHolder.rightImage;
        }

        private void setRightImage(ImageView rightImage) {
            titlebarViewHolder.rightImage = rightImage;
        }

        private TextView getRightText() {
            return titlebarViewHolder.rightText;
        }

        private void setRightText(TextView rightText) {
            titlebarViewHolder.rightText = rightText;
        }

        private FrameLayout getContainer() {
            return container;
        }

        private void setContainer(FrameLayout container) {
            this.container = container;
        }

        private FFWebView getContent() {
            return content;
        }

        private void setContent(FFWebView content) {
            this.content = content;
        }

        private View getProgress() {
            return progress;
        }

        private void setProgress(View progress) {
            this.progress = progress;
        }
    }

    /**
     * Always hides the footer, so this screen shows only the title bar and the web body.
     */
    @Override
    protected void showOrHideContent() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        getFooter().setVisibility(View.GONE);
    }

    /**
     * Inflates the title bar and records its views. Only the left image and the title stay
     * visible, because the left text and the whole right section are hidden. This must run before
     * getBodyContent, which hands the title view to initContent.
     */
    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View content = inflater.inflate(R.layout.activity_h5_common_header, header, false);

        mViewHolder.setLeftRoot(content.findViewById(R.id.left_root));
        mViewHolder.setLeftImage((ImageView) content.findViewById(R.id.iv_left));
        mViewHolder.setLeftText((TextView) content.findViewById(R.id.tv_left));

        mViewHolder.setTitle((TextView) content.findViewById(R.id.title));

        mViewHolder.setRightRoot(content.findViewById(R.id.right_root));
        mViewHolder.setRightImage((ImageView) content.findViewById(R.id.iv_right));
        mViewHolder.setRightText((TextView) content.findViewById(R.id.tv_right));

        mViewHolder.getLeftRoot().setOnClickListener(this);

        mViewHolder.getLeftText().setVisibility(View.GONE);
        mViewHolder.getRightRoot().setVisibility(View.GONE);

        return content;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View content = inflater.inflate(R.layout.activity_h5_common_body, body, false);

        mViewHolder.setContainer((FrameLayout) content.findViewById(R.id.container));
        FFWebView ffwebView = new FFWebView(getApplicationContext());
        mViewHolder.getContainer().addView(ffwebView);
        mViewHolder.setContent(ffwebView);
        // The listener captures the title view now, so if the header has not been built yet, every
        // title update writes to null.
        initContent(mViewHolder.getTitle(), mViewHolder.getContent());

        // The progress view must be set before hideProgress, which dereferences it. The view stays
        // hidden until onPageStart shows it.
        mViewHolder.setProgress(content.findViewById(R.id.progress));
        hideProgress();
        return content;
    }

    /**
     * Reads the "URL" extra, wires page events to the progress view, the title and the file
     * chooser, then starts the load. A missing bundle or extra becomes an empty string, which is
     * loaded as empty HTML.
     */
    private void initContent(final TextView tvTitle, FFWebView ffwebView) {
        Bundle extras = getIntent().getExtras();
        String url = null;
        if (extras == null) {
            url = "";
        } else {
            url = extras.getString("URL");
            if (url == null) {
                url = "";
            }
        }
        //web配置
        ffwebView.setOnLoadEventListener(new FFWebView.OnLoadEventListener() {

            @Override
            public void onPageStart(WebView webView, String url) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                showProgress("");
            }

            @Override
            public boolean shouldOverrideUrl(WebView webView, String url) {
                return shouldOverrideUrlLoadingDelegate(webView, url);
            }

            // Sets the title as soon as the page reports one. onPageLoadFinished may replace it
            // when loading ends.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                onPageLoadFinished(webView, url);
                hideProgress();
            }

            @Override
            public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                startImagePicker();
            }

            // Returning true tells the web view the request is handled, so the stored callback
            // must later receive a value. onActivityResultAboveL sends that value, passing null
            // when the pick is cancelled.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                startImagePicker();
                return true;
            }
        });

        if (url.startsWith("http://") || url.startsWith("https://")) {
            ffwebView.loadUrl(url);
        } else {
            ffwebView.loadData(url, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.left_root:
                checkGoBack();
                break;
            default:
                break;
        }
    }

    /**
     * The null check skips forwarding while no web view is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mViewHolder.getContent() != null) {
            mViewHolder.getContent().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewHolder.getContent() != null) {
            mViewHolder.getContent().onPause();
        }
    }

    /**
     * Detaches the web view from its container before destroying it, then drops both references.
     * After that, checkGoBack sees null and simply finishes.
     */
    @Override
    protected void onDestroy() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mViewHolder.getContainer().removeAllViews();
        mViewHolder.getContent().destroy();
        mViewHolder.setContainer(null);
        mViewHolder.setContent(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return onKeyDownCallback(keyCode, keyEvent);
    }

    /**
     * Consumes only the back key's down event, sending it to checkGoBack and returning true so the
     * default back handling does not also run. Every other key returns false.
     */
    private boolean onKeyDownCallback(int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            onBtnLeftClicked();
            return true;
        }
        return false;
    }

    private void onBtnLeftClicked() {
        checkGoBack();
    }

    /**
     * Steps back one page of web history when there is one. With no history, or with no web view,
     * it finishes the activity.
     */
    protected void checkGoBack() {
        FFWebView ffwebView = mViewHolder.getContent();
        if (ffwebView != null && ffwebView.canGoBack()) {
            ffwebView.goBack();
        } else {
            finish();
        }
    }

    protected void onPageLoadFinished(WebView webView, String url) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String title = mViewHolder.getContent().getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
            mViewHolder.getTitle().setText(title);
        } else {
            mViewHolder.getTitle().setText(
                    (url == null || !url.endsWith(title)) ? title : "");
        }
    }

    /**
     * Sends "taobao:" links to an ACTION_VIEW intent in a new task and returns true, so the web
     * view does not load them. A failed launch is only printed and still returns true. Any other
     * URL, including an empty one, returns false and loads normally.
     */
    protected boolean shouldOverrideUrlLoadingDelegate(WebView view, String url) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // 处理taobao协议
        if (!TextUtils.isEmpty(url) && url.startsWith("taobao:")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Answers only when the request code matches and an upload callback is waiting. result is the
     * picked Uri on RESULT_OK with an intent, and null otherwise, so a cancelled pick still
     * answers. The multi-file callback takes precedence, and result is used only for
     * mUploadMessage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE && (mUploadMessage != null || mUploadCallbackAboveL != null)) {
            Uri result;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            } else {
                result = null;
            }
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Clearing the callback keeps a later result from answering a request that was
                // already answered.
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // For example, two clip items plus a data string yield a one-element array holding
                // the data string's Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Opens a chooser over apps that return images. Its request code is the one onActivityResult
     * later matches.
     */
    private void startImagePicker() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择照片"),
                FILECHOOSER_RESULTCODE);
    }

    @Override
    public void showProgress(String format, Object... prams) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mViewHolder.getProgress().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mViewHolder.getProgress().setVisibility(View.GONE);
    }
}
