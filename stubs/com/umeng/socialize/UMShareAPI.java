// Stands in for UMeng Share's UMShareAPI (library not served). The real one hands the results of
// the share apps' screens back to the share in progress; no share app is reachable here (see
// ShareAction), so there is never such a result to hand on, and nothing to release.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
