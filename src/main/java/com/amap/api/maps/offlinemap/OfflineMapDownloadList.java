/*
 * Keeps the in-memory tree of provinces and their cities for offline maps, and applies download
 * status updates to it. A status change for an UpdateItem goes through changeItemInfo. That method
 * finds the city by adcode under a lock on mAllProvinceList, writes or deletes its database record
 * through OfflineDBOperation, and copies state and completeness onto the city. It then rolls the
 * change up to the province and, unless the update is silent, posts a Bundle to the Handler given
 * at construction. The query methods walk the same tree to filter cities or provinces by state.
 * destroy empties the tree and drops the handler, database and context.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.offlinemap.db.OfflineDBOperation;
import com.amap.api.maps.offlinemap.file.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表类
 */
public final class OfflineMapDownloadList {

    /**
     * Receives the status messages. Once destroy sets it to null, sendStatusMessage sends nothing.
     */
    private Handler handler;

    private OfflineDBOperation dbOperation;
    private Context context;

    /**
     * Shared province tree, and also the lock object used by changeItemInfo and the filtered list
     * getters. updateCityList fills it and destroy empties it.
     */
    protected ArrayList<OfflineMapProvince> mAllProvinceList = new ArrayList<OfflineMapProvince>();

    public OfflineMapDownloadList(Context context, Handler tempHandler) {
        this.context = context;
        this.handler = tempHandler;
        dbOperation = OfflineDBOperation.getInstance(context);

    }

    /**
     * Sets the item to state 3, one of the values isInLoadingState counts, and pushes it through
     * the normal notifying update. A null item is ignored.
     */
    private void pauseDownloadTask(UpdateItem removeitem) {
        if (removeitem != null) {
            removeitem.mState = 3;
            removeitem.mState = 3;
            onUpdateItemChange(removeitem);
        }
    }

    /**
     * Same as pauseDownloadTask but with no null check, so a null item throws
     * NullPointerException.
     */
    private void pauseItem(UpdateItem item) {
        item.mState = 3;
        onUpdateItemChange(item);
    }

    /**
     * Packs status, complete, name, adcode and the item's isProvince flag under key "sheng" into a
     * Bundle and sends it on the handler. Returns quietly if either the item or the handler is
     * null.
     */
    private void sendStatusMessage(UpdateItem updateItem) {
        if (updateItem == null || handler == null) {
            return;
        }
        int status = updateItem.mState;
        int completeCode = updateItem.completeCode;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("complete", completeCode);
        if (updateItem != null) {
            bundle.putString("name", updateItem.name);
            bundle.putString("adcode", updateItem.adcode);
            bundle.putBoolean("sheng", updateItem.isProvince);
        }
        Message message = handler.obtainMessage();
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Builds the same Bundle as sendStatusMessage, but with the caller's status and completeCode
     * instead of the item's. It returns the message without sending it and does not check handler
     * for null.
     */
    private Message buildStatusMessage(UpdateItem updateItem, int status,
                                       int completeCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("complete", completeCode);
        if (updateItem != null) {
            bundle.putString("name", updateItem.name);
            bundle.putString("adcode", updateItem.adcode);
            bundle.putBoolean("sheng", updateItem.isProvince);
        }
        Message message = handler.obtainMessage();
        message.setData(bundle);
        return message;
    }

    /**
     * Applies the item's state to the tree and database, then posts a status message.
     */
    public final void onUpdateItemChange(UpdateItem item) {
        changeItemInfo(item, true);
    }

    /**
     * Applies the item's state to the tree and database without posting any message.
     */
    public final void onUpdateItemChangeSilent(UpdateItem item) {
        changeItemInfo(item, false);
    }

    /**
     * Inserts the item into the database. Does nothing once destroy has set dbOperation to null.
     */
    private void saveItem(UpdateItem item) {
        if (dbOperation != null && item != null) {
            dbOperation.insert(item);
        }
    }

    private void deleteItem(String name) {
        if (dbOperation != null) {
            dbOperation.delete(name);
        }
    }

    /**
     * Both adcodes are trimmed before comparison, so an item or city whose adcode is null throws
     * NullPointerException.
     */
    private void changeItemInfo(UpdateItem item, boolean showNotify) {
        String cityCode = item.adcode;
        synchronized (mAllProvinceList) {
            search:
            for (OfflineMapProvince province : mAllProvinceList) {
                for (OfflineMapCity city : province.getCityList()) {
                    if (city.adcode.trim().equals(cityCode.trim())) {
                        // 未下载状态时删除数据库记录
                        if (item.mState == 6) {
                            deleteItem(item.adcode);
                        } else {
                            // A finished item, in state 4, is written to its file before its
                            // database record is saved.
                            if (item.mState == 4) {
                                item.saveJSONObjectToFile();
                            }

                            // Skips the database write while the item is in state 1 with
                            // completeCode strictly between 2 and 98, so only the start and end of
                            // that progress are stored. For example, state 1 at 50 is not saved,
                            // but state 1 at 2 or 98, or any other state, is saved.
                            boolean refreshDB = item.mState == 1 && item.completeCode > 2 && item.completeCode < 98;
                            if (!refreshDB) {
                                saveItem(item);
                            }
                        }
                        // The city in the tree always takes the item's state and completeness,
                        // whether or not the database was written.
                        city.state = item.mState;
                        city.completeCode = item.completeCode;

                        int state = item.mState;
                        // State 6 resets the whole province: its state becomes 6, its record is
                        // deleted and its temporary files are removed. Any exception from that
                        // removal is only printed, so the update still completes.
                        if (state == 6) {
                            province.state = state;
                            deleteItem(province.provinceCode);
                            try {
                                Utility.deleteTemFiles(province.provinceCode, context);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (state == 4) {
                            // The province becomes state 4 and gets its own file and record only
                            // when every one of its cities is now in state 4.
                            boolean downloadedDB = false;
                            downloadedDB = isAllCitiesDownloaded(province);
                            if (downloadedDB) {
                                province.state = state;
                                UpdateItem provinceitem = new UpdateItem(province, context);
                                provinceitem.saveJSONObjectToFile();
                                saveItem(provinceitem);
                            }
                        }
                        // Stops at the first city with a matching adcode, so a code shared by two
                        // cities updates only the first.
                        break search;
                    }

                }

            }
        }
        // The message is sent after the lock is released, and is sent even when no city matched.
        if (showNotify) {
            sendStatusMessage(item);
        }

        return;
    }

    /**
     * Performs the same per-city database and tree update as the first half of changeItemInfo, for
     * a city the caller has already found.
     */
    private void updateCityState(UpdateItem item, OfflineMapCity city) {
        // 未下载状态时删除数据库记录
        if (item.mState == 6) {
            deleteItem(item.adcode);
        } else {
            if (item.mState == 4) {
                item.saveJSONObjectToFile();
            }

            boolean refreshDB = item.mState == 1 && item.completeCode > 2 && item.completeCode < 98;
            if (!refreshDB) {
                saveItem(item);
            }
        }
        city.state = item.mState;
        city.completeCode = item.completeCode;
    }

    /**
     * True when changeItemInfo's rule would save the item: any state other than 1, or completeCode
     * at most 2 or at least 98.
     */
    private static boolean needsSave(int completeCode, int state) {
        return state != 1 || completeCode <= 2 || completeCode >= 98;
    }

    /**
     * Same province roll-up as the second half of changeItemInfo.
     */
    private void updateProvinceState(UpdateItem item, OfflineMapProvince province) {
        int state = item.mState;
        if (state == 6) {
            province.state = state;
            deleteItem(province.provinceCode);
            try {
                Utility.deleteTemFiles(province.provinceCode, context);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state == 4) {
            boolean downloadedDB = false;
            downloadedDB = isAllCitiesDownloaded(province);
            if (downloadedDB) {
                province.state = state;
                UpdateItem provinceitem = new UpdateItem(province, context);
                provinceitem.saveJSONObjectToFile();
                saveItem(provinceitem);
            }
        }

    }

    private static boolean isDownloaded(int state) {
        return state == 4;
    }

    /**
     * A null province counts as not downloaded. A province with no cities counts as downloaded,
     * because the loop finds no city to fail.
     */
    private static boolean isAllCitiesDownloaded(OfflineMapProvince province) {
        if (province != null) {
            for (OfflineMapCity city : province.getCityList()) {
                if (!isDownloaded(city.state)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * returns a copy of the list of all provinces.
     */

    public final ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        // A new list holding the same province objects. Adding or removing entries leaves the tree
        // alone, but changes made to the provinces themselves show in it.
        ArrayList<OfflineMapProvince> offlineMapProvinceList = new ArrayList<OfflineMapProvince>();
        for (OfflineMapProvince province : mAllProvinceList) {
            offlineMapProvinceList.add(province);
        }
        return offlineMapProvinceList;
    }

    /**
     * finds a city by its city code.
     */

    public final OfflineMapCity getItemByCityCode(String cityCode) {
        // Null or empty codes return null at once. Matching uses cityCode exactly, with no
        // trimming, unlike the adcode match in changeItemInfo.
        if (cityCode == null || cityCode.equals("")) {

            return null;
        }
        for (OfflineMapProvince province : mAllProvinceList) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.cityCode.equals(cityCode)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * finds a city by its name, ignoring case.
     */

    public final OfflineMapCity getItemByCityName(String cityName) {
        if (cityName == null || cityName.equals("")) {

            return null;
        }
        for (OfflineMapProvince province : mAllProvinceList) {
            for (OfflineMapCity city : province.getCityList()) {
                // Both names are trimmed and compared ignoring case. The first match in province
                // order wins.
                if (city.cityName.trim().equalsIgnoreCase(cityName.trim())) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * finds a province by its name, ignoring case.
     */

    public final OfflineMapProvince getItemByProvinceName(String provinceName) {
        if (provinceName == null || provinceName.equals("")) {
            return null;
        }
        for (OfflineMapProvince province : mAllProvinceList) {
            // Trimmed, case-insensitive match. The first province in list order wins.
            if (province.provinceName.trim().equalsIgnoreCase(provinceName.trim())) {
                return province;
            }
        }

        return null;
    }

    /**
     * to get all of cities.
     */

    public final ArrayList<OfflineMapCity> getOfflineMapCityList() {
        // Flattens every province's cities into one new list, in province order and then city
        // order.
        ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
        for (OfflineMapProvince province : mAllProvinceList) {

            for (OfflineMapCity city : province.getCityList()) {
                cityList.add(city);
            }
        }
        return cityList;
    }

    /**
     * With an empty tree the given provinces are adopted as they are. Otherwise only url and
     * version are copied into the existing entries.
     */
    protected final void updateCityList(List<OfflineMapProvince> provinceList) {
        if (mAllProvinceList.size() > 0) {
            for (int i = 0; i < mAllProvinceList.size(); i++) {
                OfflineMapProvince pl = mAllProvinceList.get(i);
                // Provinces and cities are matched by position, not by code. provinceList and each
                // of its city lists must be at least as long as the current ones and in the same
                // order, or get throws IndexOutOfBoundsException.
                OfflineMapProvince yn = provinceList.get(i);
                copyProvinceInfo(pl, yn);
                List<OfflineMapCity> cl = pl.getCityList();
                List<OfflineMapCity> ynl = yn.getCityList();
                for (int j = 0; j < cl.size(); j++) {
                    OfflineMapCity dl = cl.get(j);
                    OfflineMapCity ynpl = ynl.get(j);
                    copyCityInfo(dl, ynpl);

                }
            }

        } else {
            for (OfflineMapProvince ynpl : provinceList) {
                mAllProvinceList.add(ynpl);
            }
        }
    }

    /**
     * Only url and version are refreshed, so state, completeness and size keep the values the tree
     * already had.
     */
    private static void copyCityInfo(OfflineMapCity cl, OfflineMapCity ynpl) {
        cl.url = ynpl.url;
        cl.version = ynpl.version;
    }

    private static void copyProvinceInfo(OfflineMapProvince pl, OfflineMapProvince yn) {
        pl.url = yn.url;
        pl.version = yn.version;
    }

    /**
     * returns the cities whose download has finished.
     */

    public final ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        synchronized (mAllProvinceList) {

            ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
            for (OfflineMapProvince province : mAllProvinceList) {
                for (OfflineMapCity city : province.getCityList()) {
                    // Only cities in state 4 are included.
                    if (isDownloaded(city.state)) {
                        cityList.add(city);
                    }
                }
            }
            return cityList;
        }

    }

    /**
     * returns the provinces whose download has finished.
     */

    public final ArrayList<OfflineMapProvince> getDownloadOfflineMapProvinceList() {
        synchronized (mAllProvinceList) {

            ArrayList<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
            for (OfflineMapProvince province : mAllProvinceList) {
                // Uses the province's own state, which changeItemInfo sets to 4 only after all its
                // cities have finished.
                if (isDownloaded(province.state)) {
                    provinceList.add(province);
                }
            }
            return provinceList;
        }

    }

    /**
     * returns the cities that are in a loading state.
     */

    public final ArrayList<OfflineMapCity> getDownloadingCityList() {
        synchronized (mAllProvinceList) {

            ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
            for (OfflineMapProvince province : mAllProvinceList) {
                for (OfflineMapCity city : province.getCityList()) {
                    if (isInLoadingState(city.state)) {
                        cityList.add(city);
                    }
                }
            }
            return cityList;
        }

    }

    /**
     * returns the provinces that are in a loading state.
     */

    public final ArrayList<OfflineMapProvince> getDownloadingProvinceList() {
        synchronized (mAllProvinceList) {

            ArrayList<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();
            for (OfflineMapProvince province : mAllProvinceList) {
                if (isInLoadingState(province.state)) {
                    provinceList.add(province);
                }
            }
            return provinceList;
        }

    }

    /**
     * States 0, 1, 2 and 3 count as loading. States 4 and 6 do not.
     */
    private static boolean isInLoadingState(int stateTag) {
        if (stateTag == 0 ||
                stateTag == 2 ||
                stateTag == 3 ||
                stateTag == 1) {
            return true;
        }
        return false;
    }

    /**
     * check whether or not the city or province is downloading or downloaded.
     */

    public final boolean isDownLoading(String city) {

        // Each province name is checked before that province's cities, and the first name match
        // decides. Matching is exact and case-sensitive, unlike getItemByCityName, and a null
        // argument throws NullPointerException.
        for (OfflineMapProvince province : mAllProvinceList) {
            if (city.equals(province.provinceName)) {
                return isInLoadingState(province.state) || isDownloaded(province.state);
            }
            for (OfflineMapCity ioc : province.getCityList()) {
                if (city.equals(ioc.cityName)) {
                    return isInLoadingState(ioc.state) || isDownloaded(ioc.state);
                }
            }
        }
        return false;
    }

    /**
     * Afterwards the query methods return empty results, and updates find no city and send no
     * message.
     */
    public final void destroy() {
        clearList();
        handler = null;
        dbOperation = null;
        context = null;
    }

    private void clearList() {
        mAllProvinceList.clear();
    }

}
