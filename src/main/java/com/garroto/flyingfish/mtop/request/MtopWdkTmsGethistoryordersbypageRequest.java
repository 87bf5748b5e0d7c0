/*
 * Holds the parameters of one paged order-history call: page size, page number, order status and a
 * token, together with the API name and version. getAPIName joins name and version with a slash.
 * equals treats another request as the same call only when the token and all three numbers match.
 * tokenValid reports whether a non-empty token is set. Setters may be called in any order before
 * these are read, and nothing is checked when a value is set.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsGethistoryordersbypageRequest extends Request {
    /**
     * Read only by getAPIName and toString in this class; changing it through setAPI_NAME changes
     * the name that getAPIName builds.
     */
    private String API_NAME = "mtop.wdk.tms.gethistoryordersbypage";
    private String VERSION = "1.2";
    /**
     * Both flags start false and are only stored, read back and printed in this class.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 分页大小
     */
    private long pageSize = 0L;
    /**
     * 当前页码
     */
    private long pageNum = 0L;
    /**
     * Left null until setToken is called; a null or empty token makes tokenValid false, and a null
     * token makes equals false against every other instance.
     */
    private String token = null;
    /**
     * 订单状态
     */
    private long status = 0L;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * 分页大小
     */
    public long getPageSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return pageSize;
    }

    /**
     * 分页大小
     */
    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 当前页码
     */
    public long getPageNum() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return pageNum;
    }

    /**
     * 当前页码
     */
    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 订单状态
     */
    public long getStatus() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return status;
    }

    /**
     * 订单状态
     */
    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * 获取api
     */
    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // With the default fields this yields "mtop.wdk.tms.gethistoryordersbypage/1.2".
        return API_NAME + "/" + VERSION;
    }

    /**
     * 判断是否为同一请求
     */
    @Override
    public boolean equals(IRequest other) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == other) {
            return true;
        }
        // The getClass comparison requires the exact same runtime class, so another request type
        // or a subclass instance never matches.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        MtopWdkTmsGethistoryordersbypageRequest request = (MtopWdkTmsGethistoryordersbypageRequest)other;

        // A null token here gives false even when the other token is also null, so only the
        // identity check above can match such a request.
        if (token != null && token.equals(request.token)) {
            // Every one of the three numbers must match, so page 2 and page 3 of size 20 with the
            // same token and status are different requests.
            if (status == request.status && pageNum == request.pageNum && pageSize == request.pageSize) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean tokenValid() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both give false.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Prints every field, including the full token.
        return "MtopWdkTmsGethistoryordersbypageRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", pageSize=" + pageSize +
               ", pageNum=" + pageNum +
               ", token='" + token + '\'' +
               ", status=" + status +
               '}';
    }

}
