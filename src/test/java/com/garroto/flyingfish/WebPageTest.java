package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garroto.flyingfish.base.H5CommonActivity;
import com.garroto.flyingfish.treaty.FFTreatyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends BatchAndConfigHarness {

    @Test
    public void theTreatyPageLoadsItsUrlBackGoesBackAndTaobaoLinksOpenOutside() throws Exception {
        H5CommonActivity page = launch(FFTreatyActivity.class, new Intent().putExtra("URL", "https://example.com/treaty"));
        WebView web = webView(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://example.com/treaty", shadow.getLastLoadedUrl());

        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/treaty/2"));
        shadow.pushEntryToHistory("https://example.com/treaty");
        shadow.pushEntryToHistory("https://example.com/treaty/2");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=1"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=1", outside.getDataString());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnHttpUrlTheExtraIsShownAsTheHtmlOfThePage() throws Exception {
        H5CommonActivity page = launch(H5CommonActivity.class, new Intent().putExtra("URL", "<p>条款</p>"));
        assertEquals("<p>条款</p>", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadData().data);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
