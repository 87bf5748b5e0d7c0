/*
 * Checks how the app reacts to connectivity changes. wifi makes the device join a network and
 * broadcasts the change, Listener records the state the app posts, and decrypt reads the beacon
 * fields the app sends by UDP. A connection starts the offline retry and refreshes the main
 * screen; joining a shop SSID marks the courier in the shop and sends an encrypted beacon, while
 * another SSID does neither.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.network_state.NetworkStateChangedReceiver;
import com.garroto.flyingfish.network_state.NetworkUtil;
import com.garroto.flyingfish.utils.retry.FFRetryIntentService;
import com.taobao.login4android.Login;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import de.greenrobot.event.EventBus;

public class NetworkAndWifiTest extends BatchAndConfigHarness {

    /**
     * Sixteen bytes, so an AES-128 key; passed to the app through aes.key and used by decrypt.
     */
    private static final String KEY = "0123456789abcdef";

    @After
    public void defaults() {
        // The properties and the ssid config outlive a test, so each is restored here.
        System.clearProperty("udp.address");
        System.clearProperty("aes.key");
        config("ssid", "alibaba-inc");
    }

    /** Receives what the app posts on the event bus (handlers are found by name). */
    public static final class Listener {
        /**
         * volatile because the event may be posted on another thread than the one asserting.
         */
        volatile NetworkUtil.NetworkState state;

        public void onEvent(NetworkStateChangedReceiver.NetworkEvent event) {
            state = event.getNetworkState();
        }
    }

    @Test
    public void aConnectionPostsItsStateStartsTheOfflineRetryAndRefreshesTheMainScreen() throws Exception {
        final FFMainActivity main = mainScreen();
        // The batch is taken after the screen opened, so only the refresh the connection causes
        // can show its count.
        takeBatchOnServer();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            wifi("home");
        } finally {
            // Unregistered in finally, so the listener never outlives the test.
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(NetworkUtil.NetworkState.WIFI, listener.state);
        Intent retry;
        // Started services are drained until the retry action; any others are skipped.
        do {
            retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.garroto.flyingfish.retry".equals(retry.getAction()));
        assertEquals("an explicit service intent, as Android requires", RuntimeEnvironment.getApplication().getPackageName(), retry.getPackage());
        // Resolving the intent shows that the manifest maps it to FFRetryIntentService.
        assertEquals(FFRetryIntentService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(retry, 0).serviceInfo.name);
        waitUntil("the two shipped orders counted on the tab", () -> texts(main.getWindow().getDecorView()).contains("2"));
    }

    @Test
    public void onAShopWifiTheCourierIsInTheShopAndTheBeaconGoesToTheSetAddress() throws Exception {
        // The beacon goes to this address, encrypted with KEY.
        System.setProperty("udp.address", "127.0.0.1");
        System.setProperty("aes.key", KEY);
        // The SSIDs that count as shops, comma separated; FF-1002 is the second.
        config("ssid", "FF-1001,FF-1002");
        Login.login(false);
        // Bound before joining the Wi-Fi, so the beacon sent on the change is not lost; 9898 is
        // the port it arrives on.
        try (DatagramSocket socket = new DatagramSocket(9898, InetAddress.getByName("127.0.0.1"))) {
            // receive waits up to 10 s before throwing.
            socket.setSoTimeout(10000);
            wifi("FF-1002");
            assertTrue(DeliveryManInfo.getInstance().inShop);

            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            socket.receive(packet);
            JSONObject beacon = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            // The beacon's ssId keeps the quotes around the name.
            assertEquals("\"FF-1002\"", beacon.getString("ssId"));
            // The user id and nick travel encrypted; decrypting must give back the signed-in
            // values.
            assertEquals(Login.getUserId(), decrypt(beacon.getString("userId")));
            assertEquals(Login.getNick(), decrypt(beacon.getString("nickName")));
        }
    }

    @Test
    public void onAnotherWifiTheCourierIsNotInTheShopAndNoBeaconIsSent() throws Exception {
        System.setProperty("udp.address", "127.0.0.1");
        System.setProperty("aes.key", KEY);
        // The ssid config stays at the default restored after each test, which does not list
        // FF-1002.
        Login.login(false);
        // Set true beforehand, so the change to false can be seen.
        DeliveryManInfo.getInstance().inShop = true;
        try (DatagramSocket socket = new DatagramSocket(9898, InetAddress.getByName("127.0.0.1"))) {
            // A short timeout, since here the timeout is the passing outcome.
            socket.setSoTimeout(1500);
            wifi("FF-1002");
            assertFalse(DeliveryManInfo.getInstance().inShop);
            socket.receive(new DatagramPacket(new byte[4096], 4096));
            // Reached only if a packet arrived; this error is not a SocketTimeoutException, so it
            // escapes the catch and fails the test.
            throw new AssertionError("a beacon was sent");
        } catch (SocketTimeoutException expected) {
        }
    }

    /** The device joins a Wi-Fi network of that SSID, and Android broadcasts the change. */
    private static void wifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network, made both the active one and the one for TYPE_WIFI.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        // The SSID is reported through the WifiManager's connection info.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Broadcast as Android does on a change, with the Wi-Fi network type as an extra.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI));
        // Running the main looper delivers the broadcast to receivers before wifi returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String decrypt(String field) throws Exception {
        // AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of KEY.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // The field is Base64 without line breaks; the plaintext is read as UTF-8.
        return new String(cipher.doFinal(Base64.decode(field, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
