// Stand-in for Firebase's app: there is no Firebase project here, so initialising only makes the app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
