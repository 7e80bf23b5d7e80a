/*
 * Connects Google Sign-In and Google Play Billing to the game's JavaScript layer through one
 * lazily created instance. initSDK must run first: it binds the Activity, builds the sign-in
 * client once, and builds a new billing client on each call, wired to the purchase listener. Login
 * starts the sign-in Activity, and onActivityResult turns its result into JSON for
 * SDK.platformBackLogin. A purchase runs pay, then a product lookup cached by product id, then the
 * billing flow; finished purchases reach the listener, are stored by signature in purchasesMap,
 * are consumed by handlePurchase, and only then are reported to SDK.notifyGoogle.
 * queryPurchasesAsync sends purchases the user already owns through the same consume path.
 */
package com.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.client_h5.R;
import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleUtils {
    private static String TAG = "GoogleUtils";
    private static GoogleUtils g_Instace;
    /**
     * Request code passed to startActivityForResult for sign-in; onActivityResult acts only when
     * the returned code equals it.
     */
    private static final int SIGN_LOGIN = 901;
    private static final int PAYMENT_REQUEST_CODE = 902;

    private Activity mActivity = null;
    private GoogleSignInClient mGoogleSignInClient;


    /**
     * Creates the shared instance on the first call; later calls return the same object, whose
     * state lasts until initSDK is called again.
     */
    public static GoogleUtils getInstance() {
        if (g_Instace == null) {
            g_Instace = new GoogleUtils();
        }

        return g_Instace;
    }

    /**
     * Must run before any login or payment call, because it sets mActivity and the two clients
     * those calls use. The sign-in client is built only on the first call, but the billing client
     * is rebuilt and reconnected on every call, replacing the earlier one.
     * purchasesUpdatedListener is set by a field initializer, so it already exists when the
     * builder takes it.
     */
    public void initSDK(Activity act) {
        mActivity = act;
        String googleClientId = mActivity.getResources().getString(R.string.google_client_id);
        if (mGoogleSignInClient == null) {
            // The ID token requested here for the resource client id is what onActivityResult
            // later sends as id_token.
            GoogleSignInOptions clientSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(googleClientId)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(mActivity, clientSignInOptions);
        }

        billingClient = BillingClient.newBuilder(mActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // The setup result is not acted on; pay checks isReady and reconnects on its own when this
        // connection is not ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    public Intent getGoogleIntent() {
        return mGoogleSignInClient.getSignInIntent();
    }

    public void loginGoogle() {
        startActivityForResultSafely(mActivity, getGoogleIntent(), SIGN_LOGIN);
    }

    public void signOut() {
        mGoogleSignInClient.signOut();
    }

    /**
     * Handles only the sign-in request code, and does nothing until initSDK has built the sign-in
     * client. On success it sends user_id, id_token and code to SDK.platformBackLogin; on
     * ApiException it sends a code-0 payload instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mGoogleSignInClient == null)
        {
            return;
        }

        switch (requestCode) {
            case SIGN_LOGIN: {
                Log.d(TAG, "setActivityResultGoogle");
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                if (task == null){
                    Log.d(TAG, "task：null");
                }
                try {
                    GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                    Log.d(TAG, "Id:" + signInAccount.getId());

                    String userId = signInAccount.getId();
                    String IdToken = signInAccount.getIdToken();
                    // The int 1 goes through %s, so code arrives as the string "1"; for example,
                    // id 42 and token abc give {"user_id":"42","id_token":"abc", "code":"1"}.
                    String jsonData = String.format("{\"user_id\":\"%s\",\"id_token\":\"%s\", \"code\":\"%s\"}",
                            userId, IdToken, 1);
                    ((AppActivity) mActivity).callbackToJsFunction("SDK.platformBackLogin", jsonData);
                } catch (ApiException e) {
                    ((AppActivity) mActivity).callbackToJsFunction("SDK.platformBackLogin", "{code:0}");
                    Log.d(TAG, "error!!!!!");
                }

            }
        }

    }


    private BillingClient billingClient = null;
    /**
     * Product details cached by product id, so a repeat purchase of the same product skips the
     * network query.
     */
    private Map<String, ProductDetails> skuDetailsMap = new HashMap<>();
    /**
     * Purchases waiting to be consumed, keyed by purchase signature; an entry is removed only
     * after a successful consume.
     */
    private Map<String, Purchase> purchasesMap = new HashMap<>();

    /**
     * Price of the pending pay call, shared across calls and read back when the purchase update
     * arrives; it is reset to 0 once the first purchase in an update has been wrapped.
     */
    private static int price = 0;

    /**
     * Stores the price, then makes sure the billing client is connected before looking up the
     * product. When the client is not ready, it reconnects and continues only if setup returns OK;
     * otherwise the purchase does not start and no callback is sent.
     */
    public void pay(String cpOrder, String productId, int price){
        this.price = price;

        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        querySkuDetailsAsync(cpOrder, productId);
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }else{
            querySkuDetailsAsync(cpOrder, productId);
        }

    }

    /**
     * Launches straight from the cache when the product is known. Otherwise it queries the product
     * as an in-app item and, on an OK response, caches each returned detail (keeping the first one
     * per id) and launches a billing flow for it.
     */
    void querySkuDetailsAsync(String cpOrder, String productId){
        //检查是否有的sku，有的话直接购买
        if (skuDetailsMap.containsKey(productId)){
            launchBillingFlow(cpOrder, skuDetailsMap.get(productId));
            return;
        }

        List<QueryProductDetailsParams.Product> queryProductList = new ArrayList<>();
        queryProductList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductList)
                        .build();
        ProductDetailsResponseListener onProductDetailsResponse = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetails) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    for (ProductDetails skuDetails : productDetails) {
                        String sku = skuDetails.getProductId();
                        if (!skuDetailsMap.containsKey(sku)){
                            skuDetailsMap.put(sku, skuDetails);
                        }
                        launchBillingFlow(cpOrder, skuDetails);
                    }
                }
            }
        };

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, onProductDetailsResponse);
    }

    /**
     * Builds a single-product flow with cpOrder attached as the account identifier. The launch
     * result is ignored, so outcomes are seen only through purchasesUpdatedListener.
     */
    void launchBillingFlow(String cpOrder, ProductDetails skuDetails){
        List<BillingFlowParams.ProductDetailsParams> products = new ArrayList<>();
        products.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails).build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(products)
                .setObfuscatedAccountId(cpOrder)
                .build();

        billingClient.launchBillingFlow(mActivity, billingFlowParams);
        //失败先不处理
    }

    /**
     * Receives purchase results from every billing flow. On an OK response, each purchase is
     * stored by signature, wrapped with the shared price, status 1 and its original JSON, then
     * consumed through handlePurchase. Because price is reset after the first purchase, a batch of
     * two reports the pay price on the first and 0 on the second. Non-OK responses, user cancel
     * among them, send nothing to JavaScript.
     */
    @SuppressLint("WrongConstant")
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();

            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // 如果下单回调成功，消耗订单
                for (Purchase purchase: purchases) {
                    String signature = purchase.getSignature();
                    String jsonData = purchase.getOriginalJson();
                    if (!purchasesMap.containsKey(signature)){
                        purchasesMap.put(signature, purchase);
                    }

                    JSONObject purchaseJson = new JSONObject();
                    try {
                        purchaseJson.put("signature", signature);
                        purchaseJson.put("price", price);
                        purchaseJson.put("status", 1);
                        purchaseJson.put("json_data", new JSONObject(jsonData));
                        String json_str = purchaseJson.toString();

                        price = 0;
                        handlePurchase(signature, json_str);
                    } catch (JSONException e) {
                        ((AppActivity)mActivity).callbackToJsFunction("SDK.notifyGoogle", "{status:0}");
                        throw new RuntimeException(e);
                    }

                }
            }
        }
    };

    /**
     * token is the signature key used in purchasesMap; the Play purchase token comes from the
     * stored Purchase. An unknown key returns at once, so a second call for a purchase that was
     * already consumed does nothing. authInfo goes to SDK.notifyGoogle only after the consume
     * succeeds; on failure the entry stays in the map and nothing is sent.
     */
    void handlePurchase(final String token, final String authInfo){
        if (!purchasesMap.containsKey(token)){
            return;
        }
        Purchase purchase = purchasesMap.get(token);

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, @NonNull String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    purchasesMap.remove(token);

                    ((AppActivity)mActivity).callbackToJsFunction("SDK.notifyGoogle", authInfo);
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }


    /**
     * Asks Play for owned in-app purchases and consumes each one through handlePurchase, which
     * reports it to SDK.notifyGoogle. The list is walked whatever the response code is, and the
     * payload carries only signature and json_data, without the price and status that purchase
     * updates add.
     */
    void queryPurchasesAsync(){
        PurchasesResponseListener purchasesListener =
                new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(
                    @NonNull BillingResult billingResult,
                    @NonNull List<Purchase> list) {
                for (Purchase purchase: list) {
                    JSONObject purchaseJson = new JSONObject();

                    String signature = purchase.getSignature();

                    String jsonData = purchase.getOriginalJson();
                    if (!purchasesMap.containsKey(signature)){
                        purchasesMap.put(signature, purchase);
                    }

                    try {
                        purchaseJson.put("signature", signature);
                        purchaseJson.put("json_data", new JSONObject(jsonData));
                        String json_str = purchaseJson.toString();

                        handlePurchase(signature, json_str);
                    } catch (JSONException jsonException) {
                        throw new RuntimeException(jsonException);
                    }
                }
            }
        };


        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                purchasesListener
        );
    }

    /**
     * A null intent is ignored, so no request starts and no result will arrive.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
