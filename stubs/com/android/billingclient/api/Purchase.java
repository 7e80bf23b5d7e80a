// Stand-in for Play Billing's purchase: a token, the original JSON naming the product and the
// buyer's obfuscated account id, and a signature over that JSON (its SHA-256, in Base64).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

public class Purchase {
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String originalJson;
    private final String signature;

    Purchase(String productId, String obfuscatedAccountId) {
        try {
            originalJson = new JSONObject()
                    .put("orderId", "GPA." + purchaseToken.substring(0, 8))
                    .put("productId", productId)
                    .put("obfuscatedAccountId", obfuscatedAccountId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", purchaseToken)
                    .toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            // Play Billing signs this JSON with the app's RSA key held by Google Play; a bare
            // SHA-256 digest fails any check against the public key.
            signature = Base64.getEncoder().encodeToString(digest);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
