// Stand-in for Play Core asset pack internals (shrunk name v1_2): the asset pack service.
package com.google.android.play.core.assetpacks;

import androidx.emoji2.text.Task;
import java.util.HashMap;

public final class v1_2 {
    public final Task d(HashMap packs) {
        Task task = new Task();
        task.setResult(null);
        return task;
    }
}
