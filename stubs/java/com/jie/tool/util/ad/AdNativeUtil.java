// Stand-in for the maker's library com.jie.tool: native (in-dialog) ad of a screen; no ad ever loads, so expressADView stays null.
package com.jie.tool.util.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class AdNativeUtil {

    /** The loaded ad view, or null while none is ready (always, here). */
    public NativeExpressADView expressADView;

    public AdNativeUtil(Activity activity) {
    }

    /** Would start loading an ad; none is loaded. */
    public void loadNativeAd() {
    }

    /** A loaded native ad as a view. */
    public static class NativeExpressADView extends FrameLayout {

        public NativeExpressADView(Context context) {
            super(context);
        }

        public void render() {
        }

        public void destroy() {
            removeAllViews();
        }
    }
}
