/*
 * A Runnable and consumer whose behaviour is chosen by the kind code given at construction, with
 * target cast to match that kind. Running it calls refresh, which acts only for kind 20. Accepting
 * a value passes this callback, the kind and the value to a DeferredUpdateTask, which runs at once
 * on the calling thread.
 */
package callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.browse.OwnedFilterDialog;
import app.listeners.DeferredUpdateTask;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.OwnershipMask;

/**
 * Callback holding its owner: kind 20 recomputes an ownership filter dialog's mask from its
 * component boxes, kind 24 receives the landing page's banners, kind 6 is the transport
 * scheduler's job.
 */
public final class ActionCallback implements Runnable, n0.Consumer {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        refresh();
    }

    /** Result of the landing page's banner load (kind 24), delivered on the main thread. */
    @Override
    public void accept(Object value) {
        new DeferredUpdateTask(this, kind, value).run();
    }

    /**
     * Only kind 20 acts, and target must then be an OwnedFilterDialog or the cast throws. A null
     * binding leaves the mask and the OK button untouched.
     */
    public void refresh() {
        if (kind != 20) {
            return;
        }
        OwnedFilterDialog dialog = (OwnedFilterDialog) target;
        if (dialog.binding == null) {
            return;
        }
        View root = (View) dialog.binding.root;
        int mask = 0;
        // ids and bits are parallel arrays, so entry i of each must match. For example, game and
        // box checked gives 1|4 = 5, and the new box ORs in 31, which covers every bit.
        int[] ids = {R.id.gameCheckBox, R.id.manualCheckBox, R.id.boxCheckBox, R.id.otherCheckBox, R.id.newCheckBox};
        int[] bits = {OwnershipMask.GAME, OwnershipMask.MANUAL, OwnershipMask.BOX, OwnershipMask.OTHER, OwnershipMask.NEW};
        for (int i = 0; i < ids.length; i++) {
            View box = root.findViewById(ids[i]);
            if (box instanceof CompoundButton && ((CompoundButton) box).isChecked()) {
                mask |= bits[i];
            }
        }
        dialog.ownershipMask = new OwnershipMask(mask);
        ((Button) dialog.binding.okButton).setEnabled(mask != 0);
    }
}
