/*
 * Serializable envelope that carries one DemandInfoDTO result in ret together with a server_time
 * string. Both stay null until set.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;

public class DemandInfoDTOWrapper
    implements Serializable
{

    public DemandInfoDTOWrapper()
    {
    }

    /**
     * Returns a literal equal to serialVersionUID below. The two are not linked, so a change to
     * one must be copied to the other by hand.
     */
    public static long getSerialVersionUID()
    {
        return -5063706444752468224L;
    }

    public DemandInfoDTO getRet()
    {
        return ret;
    }

    public void setRet(DemandInfoDTO ret)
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


    private static final long serialVersionUID = -5063706444752468224L;
    private DemandInfoDTO ret;
    private String server_time;
}
