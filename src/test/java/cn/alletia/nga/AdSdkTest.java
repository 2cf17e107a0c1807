/*
 * Runs the ad SDK under Robolectric. It checks the client JSON built after SplashActivity starts
 * the SDK, across three network states. It also checks the request envelope by opening it with the
 * project's private key, and checks that a response is only decrypted when its code is 1.
 */
package cn.alletia.nga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.zenlavan.games.R;
import com.zenlavan.games.SplashActivity;

import cn.alletia.nga.network.common.RSAPubKeyInvalidException;
import cn.alletia.nga.network.entity.json.common.ClientJsonBean;
import cn.alletia.nga.network.security.HttpSecurity;

import crypto.AesKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ad SDK's client facts and request envelope, as the app and a library user reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * The 16-byte key selects AES-128, and the 16-byte iv is the length CBC needs.
     */
    private static final AesKeySpec SPEC = new AesKeySpec(
            "0123456789abcdef".getBytes(StandardCharsets.UTF_8), "fedcba9876543210".getBytes(StandardCharsets.UTF_8));

    @Test
    public void clientJsonHoldsThisDeviceAndAppAfterSdkStart() throws Exception {
        // setup() runs onCreate, which fills SplashActivity.AD and starts the ad SDK. Every
        // assertion below depends on this.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The id is set after the SDK has started, so "osid" only matches if refresh() reads it
        // again.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        // The result goes through toString and is parsed again, so the test checks the serialized
        // form.
        JSONObject json = new JSONObject(ClientJsonBean.instance().refresh().toString());
        assertEquals(activity.getString(R.string.ad_appid), json.getString("appid"));
        assertEquals("com.zenlavan.games", json.getString("pkg"));
        // These are the test build's versionName and its versionCode as text.
        assertEquals("1.0", json.getString("pvn"));
        assertEquals("1", json.getString("pve"));
        assertEquals("a1b2c3", json.getString("osid"));
        // This is the API level Robolectric runs the test under.
        assertEquals(35, json.getInt("api"));
        // The network is left as Robolectric's default here.
        assertEquals("mobile", json.getString("net"));
        assertEquals("", json.getString("bssid"));
        // Without Wi-Fi the BSSID is empty, and the refused IMEI also reads as "", by way of
        // DeviceInfo.fact.
        assertEquals("", json.getString("imei"));
        // The id is a UUID string, which is 36 characters long.
        assertEquals(36, json.getString("utdid").length());
        // These keys come from SdkConfig values that are always null, and the test expects them to
        // be left out.
        assertFalse(json.has("ve") || json.has("csid") || json.has("ch") || json.has("uuid"));

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The active network is switched to a connected Wi-Fi network, so NetworkState reads
        // "wifi".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("0a:1b:2c:3d:4e:5f");
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        // The BSSID set on the shadow WifiInfo is expected to come through as "bssid".
        shadowOf(wifiManager).setConnectionInfo(wifi);
        json = new JSONObject(ClientJsonBean.instance().refresh().toString());
        assertEquals("wifi", json.getString("net"));
        assertEquals("0a:1b:2c:3d:4e:5f", json.getString("bssid"));

        // Without an active network, "net" falls back to "unknown" and the earlier BSSID is
        // dropped, which shows that refresh() replaces old values.
        shadowOf(cm).setActiveNetworkInfo(null);
        json = new JSONObject(ClientJsonBean.instance().refresh().toString());
        assertEquals("unknown", json.getString("net"));
        assertEquals("", json.getString("bssid"));
    }

    @Test
    public void requestEnvelopeOpensWithTheProjectsPrivateKey() throws Exception {
        JSONObject request = new JSONObject(new String(
                new HttpSecurity(false).encryptRequest("hello".getBytes(StandardCharsets.UTF_8), SPEC),
                StandardCharsets.UTF_8));
        // This matches RsaKeyStore's bundled version, 1.
        assertEquals(1, request.getInt("v"));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The private key resource is Base64 text; the trim removes a trailing newline before
        // decoding.
        byte[] privateKey = Base64.getDecoder().decode(new String(
                getClass().getResourceAsStream("/rsa_private_key.b64").readAllBytes(), StandardCharsets.US_ASCII).trim());
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        // "k" and "i" are RSA-encrypted separately. Getting SPEC's key and iv back shows that the
        // bundled public key is paired with this private key.
        assertArrayEquals(SPEC.key, rsa.doFinal(Base64.getDecoder().decode(request.getString("k"))));
        assertArrayEquals(SPEC.iv, rsa.doFinal(Base64.getDecoder().decode(request.getString("i"))));
        // "d" is AES-CBC ciphertext under SPEC, so the same helper decrypts it.
        assertEquals("hello", new String(aes(Cipher.DECRYPT_MODE,
                Base64.getDecoder().decode(request.getString("d"))), StandardCharsets.UTF_8));
    }

    @Test
    public void responseOpensOnCode1AndIsRefusedOtherwise() throws Exception {
        HttpSecurity security = new HttpSecurity(true);
        String data = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, "world".getBytes(StandardCharsets.UTF_8)));
        // A response envelope with "c" equal to 1 carries Base64 ciphertext in "d".
        byte[] plain = security.decryptResponse(("{\"c\":1,\"d\":\"" + data + "\"}").getBytes(StandardCharsets.UTF_8), SPEC);
        assertEquals("world", new String(plain, StandardCharsets.UTF_8));

        // Code 2 means the public key was refused.
        assertThrows(RSAPubKeyInvalidException.class, () -> security.decryptResponse("{\"c\":2}".getBytes(), SPEC));
        // Code 0, an empty body and non-JSON text must each throw SecurityException. The body is
        // used as the assertion message, so a failure names the input that caused it.
        for (String body : new String[]{"{\"c\":0,\"d\":\"\"}", "", "<html>busy</html>"}) {
            assertThrows(body, SecurityException.class, () -> security.decryptResponse(body.getBytes(), SPEC));
        }
    }

    /**
     * This uses the same algorithm as AesCipher, but is written out separately so the test doesn't
     * depend on the SDK's own cipher code.
     */
    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(SPEC.key, "AES"), new IvParameterSpec(SPEC.iv));
        return cipher.doFinal(data);
    }
}
