/*
 * Static helpers for URL strings: a substring test against several keys, URL encoding and decoding
 * that fall back rather than throw, taking the value of the first redirect parameter out of a URL,
 * and giving a URL without a scheme a scheme. getRedirectUrl relies on getNextUrl to find where
 * the parameter value starts, then cuts it at the next '&' and decodes it. dealScheme removes the
 * scheme from common URLs and uses getRefererByUrl to choose a scheme for the host, then puts it
 * back on the front.
 */
package com.garroto.flyingfish.utils.webview;

import android.net.Uri;
import android.taobao.windvane.jsbridge.utils.WVUtils;
import android.taobao.windvane.util.WVUrlUtil;
import android.text.TextUtils;

import anet.channel.strategy.StrategyCenter;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class WebViewUtil {
  /**
   * Stops at the first non-null key found anywhere in text, e.g. "a/b.html" with {null, "b."}
   * gives true; null text or keys, or an empty array, gives false.
   */
  private static boolean isIndex(String text, String[] keys) {
    boolean found = false;
    if ((text == null) || (keys == null)) {
      return found;
    }
    int i = 0;
    int j = keys.length;
    for (;;) {
      if (i >= j) {
        break;
      }
      if ((keys[i] == null) || (text.indexOf(keys[i]) == -1)) {
        i += 1;
        continue;
      }
      found = true;
      break;
    }
    return found;
  }

  /**
   * If encoding fails, for example on an unknown charset name, the input is returned unchanged.
   */
  private static String encod(String encoderString, String encodingName) {
    try {
      String encoded = URLEncoder.encode(encoderString, encodingName);
      return encoded;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encoderString;
  }

  /**
   * Unlike encod, a failure gives an empty string, not the input.
   */
  public static String decode(String decoderString, String encodingName) {
    try {
      decoderString = URLDecoder.decode(decoderString, encodingName);
      return decoderString;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  // Extracts and decodes the value of the first redirect parameter, or "" if there is none.
  private static String getRedirectUrl(String url) {
    String redirectUrl = "";
    if (!TextUtils.isEmpty(url)) {
      int start = getNextUrl(url);
      if ((start != -1) && (start + 1 < url.length())) {
        redirectUrl = url.substring(start);
        int end = redirectUrl.indexOf("&");
        if (end != -1) {
          redirectUrl = redirectUrl.substring(0, end);
        }
        redirectUrl = decode(redirectUrl, "UTF-8");
      }
    }
    return redirectUrl;
  }

  // Returns the index just past the first redirect parameter name, or -1.
  private static int getNextUrl(String url) {
    // Tags are tried in array order, and the first one present wins, even if a later tag appears
    // earlier in the URL.
    String[] tags = { "TPL_redirect_url=", "tpl_redirect_url=", "redirectURL=", "redirect_url=" };
    if ((url != null) && (url.length() > 0))
    {
      int i = 0;
      while (i < 4) {
        int j = url.indexOf(tags[i]);
        if (j != -1)
          return j + tags[i].length();
        i += 1;
      }
    }
    return -1;
  }

  private static String[] getFilterUrlStrs(String url) {
    return url.split(";");
  }

  /**
   * Gives the host's scheme from StrategyCenter with a colon (e.g. "https:"), or else
   * defaultReferer, or else "http:"; null when there is no host or the lookup throws.
   */
  private static String getRefererByUrl(String url, String defaultReferer)
  {
    String referer = null;
    String host = WVUtils.getHost(url);
    try {
      if (host != null) {
        referer = StrategyCenter.getInstance().getSchemeByHost(host);
        if (referer != null) {
          referer = referer + ":";
        } else if (defaultReferer != null) {
          referer = defaultReferer;
        } else {
          referer = "http:";
        }
      }
    } catch (Throwable e) {
    }
    return referer;
  }

  // Prefixes a scheme-less URL with the scheme resolved for its host.
  private static String dealScheme(String url)
  {
    String defaultReferer = null;
    if (WVUrlUtil.isCommonUrl(url))
    {
      int i = url.indexOf("//");
      defaultReferer = url.substring(0, i);
      url = url.substring(i);
    }
    if (url == null)
      return null;
    // The query is dropped so that the host lookup and the scheme check see only the path part.
    int j = url.indexOf("?");
    String simpleUrl = url;
    if (j != -1)
      simpleUrl = url.substring(0, j);
    String referer = getRefererByUrl(simpleUrl, defaultReferer);
    if (referer != null) {
      Uri simpleUri = Uri.parse(simpleUrl);
      if (simpleUrl.startsWith("//")) {
        url = referer + url;
      } else if ((simpleUri != null) && (simpleUri.getScheme() == null)) {
        url = referer + "//" + url;
      }
    }
    return url;
  }
}
