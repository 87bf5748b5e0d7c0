package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.api.mapcore.util.y;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the 3D map SDK's download item of a province or city package: its name, area code
 * (also its id), address, state (0 downloading, 1 unzipping, 2 waiting, 3 stopped, 4 done, 6 not
 * downloaded, -1 and 101-103 errors) and percent done, and where its files go: the partial
 * download, the zip and the unzip directory, all in the download directory.
 */
public class UpdateItem extends TaskItem {
    public String name = "";
    public String adcode = "";
    public String id = "";
    public String url = "";
    public boolean isProvince;
    public int mState = 6;
    public int completeCode;
    /** The partial download file. */
    public String sourceFilePath;
    public long downloadedSize;
    /** The unzipped file names, ';'-separated. */
    public String entryNames;
    /** Where the unzipped files were copied to. */
    public String targetPath;
    private final String downloadDirectory;

    public UpdateItem(OfflineMapProvince province, Context context) {
        name = province.provinceName;
        adcode = province.provinceCode;
        id = adcode;
        url = province.url;
        isProvince = true;
        mState = province.state;
        downloadDirectory = y.b(context);
        sourceFilePath = getZipFilePath() + ".tmp";
    }

    @Override
    public String getId() {
        return id;
    }

    public String getZipFilePath() {
        return downloadDirectory + File.separator + adcode + ".zip";
    }

    public String getTmpDateFilePath() {
        return downloadDirectory + File.separator + adcode;
    }

    /** Writes the item as JSON to <download directory>/<adcode>.json. */
    public void saveJSONObjectToFile() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            json.put("adcode", adcode);
            json.put("url", url);
            json.put("isProvince", isProvince);
            json.put("state", mState);
            json.put("completeCode", completeCode);
            json.put("entryNames", entryNames);
            new File(downloadDirectory).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(downloadDirectory, adcode + ".json"));
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (JSONException e) {
            com.amap.api.mapcore.util.am.a(e, "UpdateItem", "saveJSONObjectToFile");
        } catch (IOException e) {
            com.amap.api.mapcore.util.am.a(e, "UpdateItem", "saveJSONObjectToFile");
        }
    }
}
