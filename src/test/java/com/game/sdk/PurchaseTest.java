package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class PurchaseTest extends GameTestBase {
    @Before
    public void launchGame() {
        launch();
    }

    /** The one SDK.notifyGoogle payload that reached the game. */
    private static JSONObject notified() throws Exception {
        assertEquals(1, scripts().size());
        String script = scripts().get(0);
        assertTrue(script.startsWith("SDK.notifyGoogle("));
        return new JSONObject(script.substring("SDK.notifyGoogle(".length(), script.length() - 1));
    }

    @Test
    public void payIsUnpaidUntilPaidThenConsumedAndNotified() throws Exception {
        sdkCall("pay", "acct-7#gems_100#Gems#499");
        idle();
        assertTrue(scripts().isEmpty());

        Purchase purchase = BillingClient.payOpenFlow();
        JSONObject payload = notified();
        assertEquals(purchase.getSignature(), payload.getString("signature"));
        assertEquals(499, payload.getInt("price"));
        assertEquals(1, payload.getInt("status"));
        assertEquals("gems_100", payload.getJSONObject("json_data").getString("productId"));
        assertEquals("acct-7", payload.getJSONObject("json_data").getString("obfuscatedAccountId"));

        sdkCall("queryPurchases", "");
        assertEquals(1, scripts().size());
    }

    @Test
    public void payWithFewerThanFourFieldsOpensNoFlow() {
        assertEquals(-1, sdkCall("pay", "acct-7#gems_100"));
        // payOpenFlow throws when no flow was launched, which shows that pay never opened one.
        assertThrows(IllegalStateException.class, BillingClient::payOpenFlow);
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void queryPurchasesConsumesOwnedPurchase() throws Exception {
        Purchase owned = BillingClient.ownPaidPurchase("gems_500", "acct-9");
        sdkCall("queryPurchases", "");
        JSONObject payload = notified();
        assertEquals(owned.getSignature(), payload.getString("signature"));
        assertEquals(owned.getOriginalJson(), payload.getJSONObject("json_data").toString());
        // Only pay carries a price, so a purchase found by querying is reported without one.
        assertFalse(payload.has("price"));

        sdkCall("queryPurchases", "");
        assertEquals(1, scripts().size());
    }
}
