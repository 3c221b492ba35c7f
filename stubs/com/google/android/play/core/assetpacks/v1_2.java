// Stand-in for Play Core asset pack internals (shrunk name v1_2): the asset pack service.
package com.google.android.play.core.assetpacks;

import androidx.emoji2.text.t_2;
import java.util.HashMap;

public final class v1_2 {
    public final t_2 d(HashMap packs) {
        t_2 task = new t_2();
        task.setResult(null);
        return task;
    }
}
