/*
 * Holds the parameters of the paged "mtop.wdk.tms.appsalaryservice.queryincomepaydetails" call,
 * version "1.0", as a bean of private fields with matching getters and setters. The page is
 * described by pageNum and pageSize, and type sits beside them. The class stores each value as
 * given and checks none of them, so callers must set every field they need before the object is
 * read.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsAppsalaryserviceQueryincomepaydetailsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdk.tms.appsalaryservice.queryincomepaydetails";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * The three paging and filter fields all default to 0 as longs, so a request read without a
     * call to setPageSize carries a page size of 0.
     */
    private long pageSize = 0l;

    private long type = 0l;

    private long pageNum = 0l;

    private String token = null;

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

    public long getPageSize() {
        return pageSize;
    }


    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getType() {
        return type;
    }


    public void setType(long type) {
        this.type = type;
    }

    public long getPageNum() {
        return pageNum;
    }


    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
