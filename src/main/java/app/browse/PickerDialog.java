/*
 * A dialog fragment that shows a titled multi-choice list with OK and Cancel buttons. Callers set
 * title and adapter before the view is created, because onViewCreated reads both and calls
 * notifyDataSetChanged on the adapter. Cancel is wired to ActionClickListener kind 0 and OK to
 * kind 1. Row taps go to ItemClickListener kind 0, each given this fragment.
 */
package app.browse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belredex.obnerix.R;

import java.util.HashSet;

public final class PickerDialog extends DialogFragment {
    public String title;
    public SelectionListener pickListener = null;
    public final HashSet selectedItems = new HashSet();
    public ArrayAdapter adapter = null;
    public Button okButton = null;
    public Button cancelButton = null;
    public ListView listView = null;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.generic_picker_dialog, parent);
    }


    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        okButton = v.findViewById(R.id.okButton);
        cancelButton = v.findViewById(R.id.cancelButton);
        listView = v.findViewById(R.id.listView);

        TextView header = v.findViewById(R.id.titleTextView);
        header.setText(title);

        cancelButton.setOnClickListener(new ActionClickListener(this, 0));
        okButton.setOnClickListener(new ActionClickListener(this, 1));

        // Multiple-choice mode lets several rows stay checked at once.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 0));

        // The dialog or its window can be null, for example when the fragment is shown embedded
        // rather than as a dialog. The slide animation is set only when both exist.
        Dialog dialog = this.dialog;
        if(dialog != null && dialog.getWindow() != null) {
            this.dialog.getWindow().getAttributes().windowAnimations = R.style.SlideDialogAnimationStyle;
        }

        // Refreshes the list after the adapter is attached, so rows reflect any data the caller
        // filled in beforehand.
        adapter.notifyDataSetChanged();
    }
}
