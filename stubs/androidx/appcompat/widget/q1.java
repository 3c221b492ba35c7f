// Stand-in for an appcompat widget whose pending drawable-state refresh is a runnable (shrunk name, not served here).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class q1 extends View {
    public Runnable B;

    public q1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
