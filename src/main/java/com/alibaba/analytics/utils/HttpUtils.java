/*
 * Sends one blocking HTTP GET or POST through HttpURLConnection and collects the status code, body
 * bytes and elapsed time into an HttpResponse. sendRequest opens the connection and picks the
 * method and headers from the request type. For POSTs it builds the body from the map, with keys
 * sorted ascending by KeyArraySorter, and writes it. It then reads the reply, unzipping it when
 * gzip was asked for and the server declares it. Failures are printed rather than thrown, so
 * callers must check httpResponseCode (-1 when no status was read) and data.
 */
package com.alibaba.analytics.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * HTTP交互出来类
 */
public final class HttpUtils {
	/**
	 * Request types for sendRequest: only 2 and 3 produce a POST; any other value, including 1, is
	 * sent as GET.
	 */
	public static final int HTTP_REQ_TYPE_GET = 1;

    public static final int HTTP_REQ_TYPE_POST_FORM_DATA = 2;
    
    public static final int HTTP_REQ_TYPE_POST_URL_ENCODED = 3;

    private static final int MAX_CONNECTION_TIME_OUT = 10000;

	public static final int MAX_READ_CONNECTION_STREAM_TIME_OUT = 60000;

    /**
     * Header of one multipart part. Its boundary literal must match the one in the form-data
     * Content-Type header, and both %s receive the map key, as field name and as filename.
     */
    private static final String POST_Field_TOP  = "--GJircTeP\r\nContent-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
    "Content-Type: application/octet-stream \r\n\r\n";
	/**
	 * Closing boundary, written once after all parts.
	 */
	private static final String POST_Field_BOTTOM = "--GJircTeP--\r\n";
	
    static {
		// JVM-wide property set when the class loads, although every request below still sends
		// "Connection: close".
		System.setProperty("http.keepAlive", "true");
	}

	/**
	 * Form-data maps must hold byte[] values and URL-encoded maps String values; the casts sit
	 * outside any try, so a wrong value type throws ClassCastException to the caller.
	 */
	public static HttpResponse sendRequest(int pReqType, String aUrl, Map<String, Object> pMap, boolean pGzipEncoding) {
        HttpResponse repsonse = new HttpResponse();
        // A null or empty URL returns the default response: code -1, no data, rt 0.
        if (TextUtils.isEmpty(aUrl))
        	return repsonse;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(aUrl).openConnection();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return repsonse;
        } catch (IOException e) {
            e.printStackTrace();
            return repsonse;
        }
        if (conn == null)
        	return repsonse;
        
        if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA 
        		|| pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED) 
        	conn.setDoOutput(true);
        conn.setDoInput(true);

        try {
	        if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA 
	        		|| pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED) {
	            conn.setRequestMethod("POST");
	        } else {
	            conn.setRequestMethod("GET");
	        }
	        
        } catch (ProtocolException e) {
            e.printStackTrace();
            return repsonse;
        }

        conn.setUseCaches(false);// POST请求不能使用缓存
        conn.setConnectTimeout(MAX_CONNECTION_TIME_OUT); // 链接超时必须设置
        conn.setReadTimeout(MAX_READ_CONNECTION_STREAM_TIME_OUT); //读取返回的数据超时设置
        conn.setRequestProperty("Connection", "close");
        if(pGzipEncoding) {
        	conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        }
        conn.setInstanceFollowRedirects(true);

        byte[] data = null;
        if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA 
        		|| pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED) {

        	if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA)
        		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=GJircTeP");
        	else if(pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED)
        		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        	
            // Stays 0 when the map is null or empty, so such a POST goes out with Content-Length 0
            // and no body.
            int contentLength = 0;
            if(pMap != null && pMap.size() > 0) {
            	ByteArrayOutputStream lBaos = new ByteArrayOutputStream();
                Set<String> keys = pMap.keySet();
                String[] lKeysArr = new String[keys.size()];
                keys.toArray(lKeysArr);
                // Sorting gives a fixed field order. For example, {"b"="2","a"="1"} URL-encoded
                // becomes "a=1&b=2", with keys and values written as given and no
                // percent-encoding.
                for (String key : KeyArraySorter.getInstance().sortResourcesList(lKeysArr)) {
                	if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA) {
	        			byte[] lValue = (byte[])pMap.get(key);
	        			// A null byte[] value skips its whole part, so that field is absent from
	        			// the body.
	        			if(lValue != null) {
	        				try {
	        					// getBytes uses the platform default charset for the header text.
	        					lBaos.write(String.format(POST_Field_TOP, key, key).getBytes());
	        					lBaos.write(lValue);
		                        lBaos.write("\r\n".getBytes());
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	                    	
	        			}
                	} else if(pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED) {
	        			String lValue = (String)pMap.get(key);
	        			// The "&" separator is added only once something is in the buffer; a null
	        			// String value is still written, as the text "key=null".
	        			if(lBaos.size() > 0) {
	        				try {
	        					lBaos.write(("&" + key + "=" + lValue).getBytes());
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	                    	
	        			} else {
	        				try {
	        					lBaos.write((key + "=" + lValue).getBytes());
	        				} catch (IOException e) {
	        					e.printStackTrace();
	        				}
	        			}
                	}

                }
                if(pReqType == HTTP_REQ_TYPE_POST_FORM_DATA) {
                	try {
    					lBaos.write(POST_Field_BOTTOM.getBytes());
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
                }
                data = lBaos.toByteArray();
            }
            if(data != null) {
            	contentLength = data.length;
            }
            conn.setRequestProperty("Content-Length", String.valueOf(contentLength));
        }
        // Timing starts before connect, so rt covers connecting, uploading and waiting for the
        // status line.
        long now = System.currentTimeMillis();
        DataOutputStream out = null;
        try {
            conn.connect();
            if((pReqType == HTTP_REQ_TYPE_POST_FORM_DATA 
            		|| pReqType == HTTP_REQ_TYPE_POST_URL_ENCODED) && data != null && data.length > 0) {
            	out = new DataOutputStream(conn.getOutputStream());
            	out.write(data);
            	out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On a connect or write failure, rt is still recorded while the code stays -1.
            repsonse.rt = System.currentTimeMillis() - now;
            return repsonse;
        } finally {
        	if(out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        }

        try {
        	// A failure here leaves the code at -1, but the body is still attempted.
        	repsonse.httpResponseCode = conn.getResponseCode();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        
        repsonse.rt = System.currentTimeMillis() - now;

        InputStream dis = null;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try {
        	// The body is unwrapped only when the caller asked for gzip and the server reports
        	// gzip; any other encoding, including deflate, is returned as raw bytes.
        	if (pGzipEncoding && "gzip".equals(conn.getContentEncoding())) {
				dis = new GZIPInputStream(conn.getInputStream());
			} else {
				// HttpURLConnection throws IOException from getInputStream for error statuses such
				// as 404, so data stays null for those replies.
				dis = new DataInputStream(conn.getInputStream());
			}
        	
        	long starttime = System.currentTimeMillis();
            byte[] buffer = new byte[2048];
            int length = 0;
            // The whole body is buffered in memory, 2048 bytes per read.
            while ((length = dis.read(buffer, 0, buffer.length)) != -1) {
                bs.write(buffer, 0, length);
            }
            if (bs.size() > 0) {
				repsonse.data = bs.toByteArray();
			} else {
				// An empty body yields null rather than a zero-length array.
				repsonse.data = null;
			}
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	if(dis != null) {
				try {
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
        }       

        return repsonse;
        
    }
    
    /**
     * Mutable result holder, filled field by field by sendRequest and returned even on failure.
     */
    public final static class HttpResponse {
        public int httpResponseCode = -1;  // http response code
        public byte[] data = null;// http response body
        public long rt = 0; //time consumed in getting response
    }
}
