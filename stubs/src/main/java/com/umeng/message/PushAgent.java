// Stand-in for Umeng push (a closed push service): no push channel exists here, so onAppStart()
// does nothing.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
