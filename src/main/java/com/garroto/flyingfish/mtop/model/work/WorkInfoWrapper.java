/*
 * Serializable envelope that holds a WorkInfo in ret plus a server_time string. Both stay null
 * until set, so callers must check ret before reading its day list.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;

public class WorkInfoWrapper
    implements Serializable
{

    public WorkInfoWrapper()
    {
    }

    public WorkInfo getRet()
    {
        return ret;
    }

    public void setRet(WorkInfo ret)
    {
        this.ret = ret;
    }

    public String getServer_time()
    {
        return server_time;
    }

    public void setServer_time(String server_time)
    {
        this.server_time = server_time;
    }


    private static final long serialVersionUID = 3366203041540661886L;
    private WorkInfo ret;
    private String server_time;
}
