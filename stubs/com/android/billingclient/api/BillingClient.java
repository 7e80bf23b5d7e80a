// Stand-in for Google Play Billing (a billing service, not rebuilt here). It answers unpaid: the
// connection is ready at once, every product asked for has details, and a launched billing flow
// stays open; no purchase completes by itself. Only a test's own call pays: payOpenFlow pays the
// open flow, ownPaidPurchase leaves a paid purchase owned. An owned purchase stays until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static BillingClient openFlowClient;
    private static BillingFlowParams openFlow;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        openFlowClient = this;
        openFlow = params;
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase consumed = null;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                consumed = purchase;
            }
        }
        owned.remove(consumed);
        int code = consumed == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    /** A test's own call: the user pays the open billing flow, and its client's listener hears of it. */
    public static Purchase payOpenFlow() {
        if (openFlow == null) {
            throw new IllegalStateException("no billing flow is open");
        }
        Purchase purchase = ownPaidPurchase(openFlow.productDetailsParamsList.get(0).productDetails.getProductId(),
                openFlow.obfuscatedAccountId);
        openFlow = null;
        openFlowClient.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        return purchase;
    }

    /** A test's own call: a paid purchase is owned and not consumed, as when the app stopped before hearing of it. */
    public static Purchase ownPaidPurchase(String productId, String obfuscatedAccountId) {
        Purchase purchase = new Purchase(productId, obfuscatedAccountId);
        owned.add(purchase);
        return purchase;
    }
}
