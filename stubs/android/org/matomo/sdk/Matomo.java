// Stand-in for the Matomo Android SDK (org.matomo.sdk, not served on Maven Central): holds the
// application context and the settings its trackers keep.
package org.matomo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class Matomo {
    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    SharedPreferences getPreferences() {
        return context.getSharedPreferences("org.matomo.sdk", Context.MODE_PRIVATE);
    }
}
