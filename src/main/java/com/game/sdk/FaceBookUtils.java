/*
 * Wraps Facebook login behind a lazily created singleton that holds the game activity and a
 * CallbackManager. initSdk must run first: it creates the manager, initializes the SDK and
 * registers the login callback, and the host activity must pass its results through
 * onActivityResult. login() skips the dialog when a current unexpired token exists and goes
 * straight to a Graph "me" request. Otherwise it starts the read-permission login, whose success
 * leads to the same request. Cancel, error or a failed request each send "{code:0}" to the
 * script's SDK.platformBackLogin, while a completed request sends a JSON string with the user ID,
 * token and code 1.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class FaceBookUtils {

    private static FaceBookUtils mInstance = null;
    private Activity mActivity = null;
    private static String TAG = "FaceBookUtils";
    private CallbackManager mCallbackManager = null;
    /**
     * The first call creates the instance and later calls return that same one; there is no
     * locking around the check.
     */
    public static FaceBookUtils getInstance() {
        if (null == mInstance) {
            mInstance = new FaceBookUtils();
        }
        return mInstance;
    }

    // 这里需要在Activity中添加并载入结果到回调管理中
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult data = " + data);
        // Before initSdk there is no manager, so login results that arrive early are logged and
        // dropped.
        if(null != mCallbackManager) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    //初始化SDK，封装在了initSDK中
    public void initSdk(Activity activity) {
        Log.i(TAG, "initSdk");
        // Every later callback casts this to AppActivity, so initSdk must be given one.
        this.mActivity = activity;
        //初始化SDK
        //（1.创建CallbackManager对象
        mCallbackManager = CallbackManager.Factory.create();
        //（2.初始化facebook sdk
        FacebookSdk.sdkInitialize(mActivity);
        //（3.初始化登陆和登陆回调
        initLogin();
    }

    private void initLogin() {
        Log.i(TAG, "initLogin");
        // The callback fires only once onActivityResult has handed the login activity's result to
        // mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // loginResult is not passed on; requestAuthInfo reads the now-current token
                // itself.
                Log.e(TAG, "login onSuccess loginResult = " + loginResult.toString());
                //我们可以为了从登陆回调后配合做游戏的一些操作，大部分时候，我们需要获取到用户的一些信息
                requestAuthInfo();

            }

            @Override
            public void onCancel() {
                //登陆取消的回调
                Log.e(TAG, "login onCancel");
                // Posted to the Cocos GL thread so the script callback runs there, not on the UI
                // thread that delivers the login result.
                Cocos2dxHelper.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        // Any exception thrown by the script callback is printed and swallowed.
                        try {
                            ((AppActivity)mActivity).callbackToJsFunction("SDK.platformBackLogin","{code:0}");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(FacebookException error) {
                //登陆失败的回调
                Log.e(TAG, "login onError error = " + error.toString());
                Cocos2dxHelper.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ((AppActivity)mActivity).callbackToJsFunction("SDK.platformBackLogin","{code:0}");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * True only when a current token exists and has not expired, so a stale token sends login()
     * through the dialog again.
     */
    private boolean isAuthorization(){
        // 获取AccessToken, 如果AccessToken存在, 则用户已登录
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        }

        return !accessToken.isExpired();
    }

    //做成了接口，由登陆按钮调用，有没登陆过的都会走到LoginManager.getInstance().logInWithReadPermissions这里
    //那么没登陆的就会弹出我们登陆的界面而另一部分会直接走到requestAuthInfo方法里
    public void login() {
        Log.i(TAG, "login");
        // An already authorized user gets no dialog, only a fresh profile request.
        if(isAuthorization()) {
            requestAuthInfo();
            return;
        }
        // Set the initial permissions to request from the user while logging in
        //（4.发起登录，如果需要特定的信息权限，可以在下面的list添加权限，如果权限不正确，会导致无法登录
        List<String> permissionNeeds = Arrays.asList("public_profile", "email");
        // The result of this flow returns through onActivityResult to the registered callback.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, permissionNeeds);
    }

    //用户信息请求
    //封装了用户信息请求
    private void requestAuthInfo() {
        Log.i(TAG, "requestAuthInfo");
        // 获取AccessToken, 如果AccessToken存在, 则用户已登录
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        //（5.详细的请求信息，可以根据自己项目的需求，实现自己的信息请求
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e(TAG, "requestAuthInfo onCompleted object = " + object + " response = " + response);
                        // The error is checked before the object is read, so a failed request
                        // never reaches object.optString.
                        if (null != response.getError()) {
                            Cocos2dxHelper.runOnGLThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        ((AppActivity)mActivity).callbackToJsFunction("SDK.platformBackLogin","{code:0}");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            return;
                        }
                        // 1 marks success, against the code 0 every failure path sends.
                        int code = 1;

                        // Example: {"userID":"123","accessToken":"<token>", "code":"1"}.
                        String userInfoJson = String.format("{\"userID\":\"%s\",\"accessToken\":\"%s\", \"code\":\"%s\"}", object.optString("id"), accessToken.getToken(), code);
                        ((AppActivity)mActivity).callbackToJsFunction("SDK.platformBackLogin", userInfoJson);
                    }
                }
        );

        Bundle parameters = new Bundle();
        // Five fields are requested, but only id reaches the reply built in onCompleted.
        parameters.putString("fields", "id,name,gender,email,picture");
        request.setParameters(parameters);
        // Runs asynchronously; requestAuthInfo returns at once and the reply comes later from
        // onCompleted.
        request.executeAsync();
    }
}
