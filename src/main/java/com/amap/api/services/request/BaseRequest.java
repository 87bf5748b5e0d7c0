/*
 * Runs a synchronous service request whose input is of type T and whose parsed result is of type
 * V. execute skips the network when there is no request data. Otherwise executeWithRetry sends the
 * request through encodeRequest, which picks the sending path from the network type in
 * ServiceSettings, and hands the raw bytes to checkAndParse. checkAndParse turns the server's
 * status and infocode fields into AMapException messages and passes only accepted bodies to the
 * subclass's parseBody. Protocol and language are copied from ServiceSettings once, at
 * construction, so later settings changes do not reach an existing request.
 */
package com.amap.api.services.request;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.pnf.dex2jar2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作为请求的同步基类
 * 使用范型区分请求和返回
 *
 * @param <T> 请求数据的范型参数
 * @param <V> 返回数据的范型参数
 */
public abstract class BaseRequest<T, V> extends Request2 {
    protected Context context;
    protected T requestData;
    /**
     * Total number of attempts, not extra retries: the default 1 means a single try with no retry.
     */
    protected int retryCount = 1;
    protected String tag = "";
    /**
     * Pause between attempts after a transport failure, multiplied by 1000 to get the milliseconds
     * passed to Thread.sleep.
     */
    private int retryDelaySeconds = 1;

    /**
     * Called only after the body decoded to a non-empty string and, if it carried status and
     * infocode, passed the status check. Failures thrown as AMapException are counted as attempts
     * by executeWithRetry.
     */
    protected abstract V parseBody(String body) throws AMapException;

    public BaseRequest(Context context, T requestData) {
        this.context = context;
        this.requestData = requestData;
        this.retryCount = 1;
        this.protocol = ServiceSettings.getInstance().protocol;
        this.language = ServiceSettings.getInstance().language;
    }

    private void init(Context context, T requestData) {
        this.context = context;
        this.requestData = requestData;
        this.retryCount = 1;
        this.protocol = ServiceSettings.getInstance().protocol;
        this.language = ServiceSettings.getInstance().language;
    }

    /**
     * Decodes the bytes as UTF-8 and checks the server envelope before parsing. A null or
     * undecodable response is logged and yields null, and so does an empty body. A body that is
     * not a JSON object, or has a non-numeric infocode, becomes a protocol AMapException.
     */
    private V checkAndParse(byte[] response) throws AMapException {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        String bodyStr = null;
        try {
            bodyStr = new String(response, "utf-8");
        } catch (Exception e) {
            LogUtil2.logException(e, "ProtocalHandler", "loadData");
        }

        // 数据为空时返回null
        if (bodyStr == null || bodyStr.equals("")) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(bodyStr);
            // Bodies without both status and infocode skip the check and go straight to parseBody.
            if (json.has("status") && json.has("infocode")) {
                String status = json.getString("status");
                int infoCode = json.getInt("infocode");
                // Only status "0" is treated as an error; any other value, including "1",
                // continues to parseBody.
                if (!status.equals("1") && status.equals("0")) {
                    switch (infoCode) {
                        case 10001:
                            throw new AMapException("用户key不正确或过期");
                        case 10002:
                            throw new AMapException("请求服务不存在");
                        case 10003:
                            throw new AMapException("访问已超出日访问量");
                        case 10004:
                            throw new AMapException("用户访问过于频繁");
                        case 10005:
                            throw new AMapException("用户IP无效");
                        case 10006:
                            throw new AMapException("用户域名无效");
                        case 10007:
                            throw new AMapException("用户签名未通过");
                        case 10008:
                            throw new AMapException("用户MD5安全码未通过");
                        case 10009:
                            throw new AMapException("请求key与绑定平台不符");
                        case 10010:
                            throw new AMapException("IP访问超限");
                        case 10011:
                            throw new AMapException("服务不支持https请求");
                        case 10012:
                            throw new AMapException("权限不足，服务请求被拒绝");
                        case 10013:
                            throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                        case 20000:
                            throw new AMapException("请求参数非法");
                        case 20001:
                            throw new AMapException("缺少必填参数");
                        case 20002:
                            throw new AMapException("请求协议非法");
                        case 20003:
                            throw new AMapException("其他未知错误");
                        case 20800:
                            throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                        case 20801:
                            throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                        case 20802:
                            throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                        case 20803:
                            throw new AMapException("起点终点距离过长");
                        case 22000:
                            throw new AMapException("tableID格式不正确不存在");
                        case 30000:
                            throw new AMapException("请求服务响应错误");
                        case 30001:
                            throw new AMapException("引擎返回数据异常");
                        case 30002:
                            throw new AMapException("服务端请求链接超时");
                        case 30003:
                            throw new AMapException("读取服务结果超时");
                        case 32000:
                            throw new AMapException("key对应的tableID不存在");
                        case 32001:
                            throw new AMapException("ID不存在");
                        case 32002:
                            throw new AMapException("服务器维护中");
                        case 32200:
                            throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                        case 32201:
                            throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                        default:
                            // Codes not listed use the server's own info text as the message; a
                            // missing info field lands in the JSONException branch and becomes the
                            // protocol error instead.
                            String message = json.getString("info");
                            throw new AMapException(message);
                    }
                }
            }
        } catch (JSONException e1) {
            LogUtil2.logException(e1, "CoreUtil", "paseAuthFailurJson");
            throw new AMapException("协议解析错误 - ProtocolException");
        }

        V data = parseBody(bodyStr);
        return data;
    }

    /**
     * 有请求数据时请求并解析结果，否则返回null
     */
    public final V execute() throws AMapException {
        V result = null;
        // 有请求参数
        if (requestData != null) {
            result = executeWithRetry();
        }
        return result;
    }

    private V executeWithRetry() throws AMapException {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        V result = null;
        // This local counter shadows the field and counts attempts made; setting it to
        // this.retryCount after a success is what ends the loop.
        int retryCount = 0;

        while (retryCount < this.retryCount) {
            try {
                // Read on every attempt, so a network type changed in ServiceSettings between
                // attempts takes effect on the next one.
                int netType = ServiceSettings.getInstance().netWorkType;
                HttpProtocol httpProtocol = HttpProtocol.getInstance();

                // Refreshes the inherited network field from NetworkHelper for this context before
                // each send.
                network = NetworkHelper.getInstance(context);

                byte[] response = encodeRequest(netType, httpProtocol, this);
                result = checkAndParse(response);
                retryCount = this.retryCount;
            } catch (RequestException e) {
                retryCount++;
                if (retryCount < this.retryCount) {
                    try {
                        // When attempts remain, waits and tries again; for example, retryCount 3
                        // gives up to three sends with a 1 s pause after each of the first two
                        // failures.
                        Thread.sleep(1000 * retryDelaySeconds);
                        continue;
                    } catch (InterruptedException e1) {
                    }
                    // Reached only if the sleep is interrupted: the request then stops, and the
                    // three connection-type messages are collapsed into one connection error.
                    if ("http连接失败 - ConnectionException".equals(e.getMessage())
                         || "socket 连接异常 - SocketException".equals(e.getMessage())
                         || "服务器连接失败 - UnknownServiceException".equals(e.getMessage())) {
                        throw new AMapException(
                         "http或socket连接失败 - ConnectionException");
                    }
                    throw new AMapException(e.getErrorInfo());
                } else if ("http连接失败 - ConnectionException".equals(e.getMessage())
                            || "socket 连接异常 - SocketException".equals(e.getMessage())
                            || "未知的错误".equals(e.getErrorInfo())
                            || "服务器连接失败 - UnknownServiceException".equals(e.getMessage())) {
                    // On the last attempt, the three connection messages and the error info
                    // "未知的错误" are all reported as the same connection failure; anything else keeps
                    // its error info.
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                } else {
                    throw new AMapException(e.getErrorInfo());
                }
            } catch (AMapException e1) {
                // Server-reported errors and parse failures from checkAndParse are retried
                // immediately, with no sleep, and the last one is rethrown with its message.
                retryCount++;
                if (retryCount >= this.retryCount) {
                    throw new AMapException(e1.getErrorMessage());
                }
            } catch (Throwable e2) {
                // Any other throwable ends the loop at once, without retrying.
                throw new AMapException("未知错误");
            }
        }

        // Null here only when checkAndParse returned null.
        return result;
    }

    /**
     * 请求网络连接，根据netType选择发送方式
     */
    protected byte[] encodeRequest(int netType, HttpProtocol httpProtocol, Request2 request)
         throws RequestException {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        byte[] result = null;
        // netType 1 sends through the shared HttpProtocol instance and 2 through the static
        // sendDirect. Any other value returns null, which checkAndParse logs and turns into a null
        // result.
        if (netType == 1) {
            result = httpProtocol.send(request);
        } else if (netType == 2) {
            result = HttpProtocol.sendDirect(request);
        }
        return result;
    }

    /**
     * 向服务器请求数据参数
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * 设置请求的http头部参数 map是一个键值对
     */
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    private V parseResponse(byte[] response) throws AMapException {
        return checkAndParse(response);
    }

    /**
     * 返回默认结果，此处为null
     */
    protected V defaultResult() {
        return null;
    }

}
