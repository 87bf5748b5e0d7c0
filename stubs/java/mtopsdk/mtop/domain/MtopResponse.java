package mtopsdk.mtop.domain;

import org.json.JSONObject;

/**
 * Stand-in for the network client's reply: the API name, its version, the result code and
 * message split from the reply's "ret" ("CODE::message"), and the reply's "data" object.
 */
public class MtopResponse {
    private final String api;
    private final String v;
    private final String retCode;
    private String retMsg;
    private final JSONObject dataJsonObject;

    public MtopResponse(String api, String v, String retCode, String retMsg, JSONObject dataJsonObject) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.dataJsonObject = dataJsonObject;
    }

    public String getApi() {
        return api;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    @Override
    public String toString() {
        return "MtopResponse{api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", data=" + dataJsonObject + "}";
    }
}
