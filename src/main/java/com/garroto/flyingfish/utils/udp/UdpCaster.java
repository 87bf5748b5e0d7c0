/*
 * Sends one UDP datagram holding a JSON description of the app, device, logged-in user and current
 * Wi-Fi network. start opens a new thread for each call, because Android forbids network I/O on
 * the main thread. generateParam builds the payload, with getSsid supplying the network name.
 * Every failure only prints a stack trace, so the caller is never told whether the packet was
 * sent.
 */
package com.garroto.flyingfish.utils.udp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ta.utdid2.device.UTDevice;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.utils.encrypt.aes.AES;
import com.garroto.flyingfish.utils.env.EnvUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UdpCaster {

    /**
     * Limited broadcast address. Routers do not forward it, so only the current network segment
     * receives it. The setting "udp.address" (a system property) names another address.
     */
    public static final String SERVERIP = "255.255.255.255";
    /**
     * Destination port; a receiver has to listen on it.
     */
    public static final int SERVERPORT = 9898;

    public static void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The property is read on every call, so setting it changes the target for
                    // later sends.
                    InetAddress serverAddr = InetAddress.getByName(System.getProperty("udp.address", SERVERIP));
                    DatagramSocket socketClient = new DatagramSocket();
                    // The packet length is the UTF-8 byte count, not the string length.
                    byte[] buf = generateParam(context).getBytes("UTF-8");
                    DatagramPacket packetSend = new DatagramPacket(
                        buf, buf.length, serverAddr, SERVERPORT);
                    socketClient.send(packetSend);
                    socketClient.close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static final String generateParam(final Context context) throws Exception {

        JSONObject object = new JSONObject();
        object.put("ttid", EnvUtils.getTTID());
        object.put("appVersion", EnvUtils.getVersion(context));
        // userId and nickName go through AES.encrypt; the other fields are sent as plain values.
        object.put("userId", AES.encrypt(Login.getUserId()));
        object.put("time", System.currentTimeMillis());
        object.put("deviceId", UTDevice.getUtdid(context));
        // 0 marks the sender as not iOS.
        object.put("isIOS", 0);
        // Receivers must read the key spelled "plateform"; it carries the device brand.
        object.put("plateform", Build.BRAND);
        // The Android API level, as an integer.
        object.put("sysVersion", Build.VERSION.SDK_INT);
        object.put("ssId", getSsid(context));
        object.put("nickName", AES.encrypt(Login.getNick()));

        return object.toString();
    }

    private static final String getSsid(final Context context) {

        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connection = wifi.getConnectionInfo();

        // An empty string appears only when there is no connection info; otherwise getSSID may
        // give a quoted name or an unknown-SSID marker.
        return connection != null ? connection.getSSID() : "";
    }
}
