package com.amap.api.maps.offlinemap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D map SDK's offline province: its package address, version, download state
 * (6 not downloaded, as for cities) and cities.
 */
public class OfflineMapProvince extends Province {
    public String url = "";
    public String version = "";
    int state = 6;
    private final List<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

    public List<OfflineMapCity> getCityList() {
        return cityList;
    }
}
