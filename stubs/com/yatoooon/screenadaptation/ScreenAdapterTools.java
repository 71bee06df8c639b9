// Stand-in for the screen-adaptation library; loadView keeps views as inflated, because the project has no design size to scale px layouts against and its layouts use dp/sp, which Android already scales.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.view.View;

public final class ScreenAdapterTools {
    private static ScreenAdapterTools instance;

    private ScreenAdapterTools() {
    }

    /** Called once by the Application; getInstance works without it too. */
    public static synchronized void init(Context context) {
        if (instance == null) instance = new ScreenAdapterTools();
    }

    public static synchronized ScreenAdapterTools getInstance() {
        if (instance == null) instance = new ScreenAdapterTools();
        return instance;
    }

    public void loadView(View view) {
    }
}
