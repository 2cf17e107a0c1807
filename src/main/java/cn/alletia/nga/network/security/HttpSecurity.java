/*
 * Encrypts request bodies and decrypts response bodies for HTTP calls. The caller's AES key and IV
 * encrypt the payload, and keyCodec encrypts the key and the IV each with rsaKey. The encrypted
 * values are text-encoded with StringCodec and sent as a JSON envelope along with rsaKey's
 * version. A response is parsed into a code and data. Only a success code leads to decrypting the
 * data, with the same key and IV. So the same KeySpec must be passed to encryptRequest and then to
 * decryptResponse for one exchange. rsaKey is loaded once, in the constructor.
 */
package cn.alletia.nga.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.alletia.nga.network.common.RSAPubKeyInvalidException;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import crypto.AesKeySpec;
import crypto.RsaKey;
import jsonutil.JsonUtil;
import logging.SdkLog;
import sdkconfig.SdkConfig;
import util.StringCodec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class HttpSecurity {
    public HashHelper hashHelper = new HashHelper();
    public AesCipher cipher = new AesCipher();
    public KeyCodec keyCodec = new KeyCodec();
    public RsaKey rsaKey;

    /**
     * The loaded pair holds the key version in first and the key bytes in second; the version is
     * later sent as "v" in every request.
     */
    public HttpSecurity(boolean cached) {
        Pair<Integer, byte[]> conf = RsaKeyStore.instance.load(cached);
        rsaKey = new RsaKey(conf.first, conf.second);
        if (SdkConfig.isDebug()) {
            SdkLog.logValue("HttpSecurity", " RSAKey ver:", conf.first);
        }
    }

    /**
     * Outgoing envelope: d is the encrypted payload, k the encrypted AES key, i the encrypted IV,
     * v the rsaKey version. Only encryptRequest can build one.
     */
    public static class SecurityRequest extends AbstractJsonBean {
        @Expose
        @SerializedName(value = "d")
        public String d;
        @Expose
        @SerializedName(value = "i")
        public String i;
        @Expose
        @SerializedName(value = "k")
        public String k;
        @Expose
        @SerializedName(value = "v")
        public int v;

        private SecurityRequest() {
        }
    }

    public static class SecurityResponse extends AbstractJsonBean {
        public static final int SUCCESS = 1;
        public static final int NEED_UPDATE_RSA_KEY = 2;
        /**
         * Also the default code, so an empty body or one without "c" counts like a server decrypt
         * failure.
         */
        public static final int CANNOT_DECRYPT_BY_SERVER = -1;

        @Expose
        @SerializedName(value = "c")
        public int code = CANNOT_DECRYPT_BY_SERVER;

        @Expose
        @SerializedName(value = "d")
        public String data = "";

        public SecurityResponse(String json) {
            // For a null or empty body, code stays CANNOT_DECRYPT_BY_SERVER and data stays "".
            if (!TextUtils.isEmpty(json)) {
                JSONObject resp = JsonUtil.parse(json);
                // optInt and optString keep the defaults when "c" or "d" is absent, so a body of
                // "{}" reads as CANNOT_DECRYPT_BY_SERVER with empty data.
                code = resp.optInt("c", CANNOT_DECRYPT_BY_SERVER);
                data = resp.optString("d", "");
                if (SdkConfig.isDebug()) {
                    SdkLog.logMessage("BG-NETWORK code: " + code + " data:" + data);
                }
            }
        }

        public SecurityResponse(byte[] bytes) {
            // Decodes the bytes with the platform default charset.
            this(new String(bytes));
        }

        public boolean needUpdateRSAKey() {
            return code == NEED_UPDATE_RSA_KEY;
        }

        public boolean succ() {
            return code == SUCCESS;
        }
    }

    /**
     * keySpec must be an AesKeySpec or the cast throws ClassCastException; its key and iv are each
     * encrypted separately.
     */
    public final byte[] encryptRequest(byte[] rawData, KeySpec keySpec) throws Exception {
        AesKeySpec aesKey = ((AesKeySpec) keySpec);
        String keyCipher = StringCodec.encode(keyCodec.encrypt(aesKey.key, rsaKey));
        String payload = StringCodec.encode(cipher.crypt(rawData, aesKey.key, aesKey.iv, Cipher.ENCRYPT_MODE));
        String ivCipher = StringCodec.encode(keyCodec.encrypt(aesKey.iv, rsaKey));

        SecurityRequest securityRequest = new SecurityRequest();
        securityRequest.d = payload;
        securityRequest.k = keyCipher;
        securityRequest.i = ivCipher;
        securityRequest.v = rsaKey.version;

        String jsonReq = securityRequest.toString();
        SdkLog.logValue("HttpSecurity", " securityRequest:", jsonReq);
        // Encoded with the platform default charset.
        return jsonReq.getBytes();
    }

    public final byte[] decryptResponse(byte[] respBytes, KeySpec keySpec) throws Exception {
        byte[] plainText = null;
        SecurityResponse resp = new SecurityResponse(respBytes);
        if (resp.succ()) {
            // data is StringCodec-decoded first and then AES-decrypted with the caller's key and
            // IV.
            plainText = cipher.crypt(StringCodec.decode(resp.data), ((AesKeySpec) keySpec).key, ((AesKeySpec) keySpec).iv, Cipher.DECRYPT_MODE);
        } else if (resp.needUpdateRSAKey()) {
            // Code 2 is signalled with its own exception type so callers can tell it apart from
            // other failures.
            throw new RSAPubKeyInvalidException();
        } else {
            // Every other code ends here, including the CANNOT_DECRYPT_BY_SERVER default.
            throw new SecurityException("HttpSecurity 解密失败");
        }
        return plainText;
    }

}
