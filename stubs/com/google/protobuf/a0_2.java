// Stand-in for protobuf-javalite internals (shrunk name a0_2), merged with a page transform callback.
package com.google.protobuf;

import android.view.View;

public interface a0_2 {
    void transformPage(View page, float position);
}
