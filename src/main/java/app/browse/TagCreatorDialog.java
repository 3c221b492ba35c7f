/*
 * Runs a dialog where the user types a tag name of at most 15 characters and picks a colour with
 * buttons 0 to 9. onCreateDialog inflates the tag_creator layout into a TagCreatorBinding on first
 * use and then calls setupViews. setupViews wires the buttons, the length filter, a text watcher
 * and the colour buttons, and applies either the initial tag's colour or a random one. applyColor
 * keeps the background, the text colours and selectedColorIndex in step. ButtonClickListener reads
 * that index and the text field when OK is pressed, and onDestroyView drops the binding so that it
 * is rebuilt next time.
 */
package app.browse;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.TagNameWatcher;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.util.ReleaseStyle;
import com.belredex.obnerix.view.RangeClearListener;

import colors.ColorHelper;
import databinding.TagCreatorBinding;
import dialogs.AlertDialogBuilder;
import i.TagPillLayoutListener;
import models.MetacriticInfo;
import o0.ViewCompat;
import tags.TagRepository;

/**
 * Dialog for entering a tag's text and picking its colour.
 */
public final class TagCreatorDialog extends AppCompatDialogFragment {
    public static final int NO_COLOR_INDEX = 0;

    /**
     * Null before the first onCreateDialog and again after onDestroyView. Every method except
     * onCreateDialog reads through it and assumes it is set.
     */
    public TagCreatorBinding binding;
    /**
     * Optional; when it is null, OK closes the dialog without reporting a tag.
     */
    public TagSelectedListener listener;
    public String tagText = "";
    /**
     * When set before the dialog is built, setupViews copies its name into the text field and
     * applies its colour index instead of a random one.
     */
    public MetacriticInfo initialTag = null;
    /**
     * Null until applyColor first runs. After that it holds the index last applied, which OK
     * copies into the new tag.
     */
    public Integer selectedColorIndex = null;

    /**
     * Created in setupViews and set as the text field's background, so applyColor's fill change
     * recolours the field.
     */
    public ColorHelper colorHelper;

    /**
     * Builds the dialog around the tag creator layout, inflating and binding it on first use.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(tagText);

        // A binding kept from an earlier call is reused, and onCreateDialog does not call
        // setupViews for it again.
        if (binding == null) {
            View decorView = getActivity().getLayoutInflater().inflate(R.layout.tag_creator, null, false);
            int missingId;
            // Each required view is looked up in turn while missingId records the id being tried.
            // A null result breaks out of the block, carrying the id of the first absent view to
            // the error below.
            findViews: {
                missingId = R.id.cancelButton;
                Button cancelButton = (Button) l0_2.findChildViewById(decorView, R.id.cancelButton);
                if (cancelButton == null) {
                    break findViews;
                }
                missingId = R.id.colorButton0;
                FloatingActionButton colorButton0 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton0);
                if (colorButton0 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton1;
                FloatingActionButton colorButton1 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton1);
                if (colorButton1 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton2;
                FloatingActionButton colorButton2 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton2);
                if (colorButton2 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton3;
                FloatingActionButton colorButton3 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton3);
                if (colorButton3 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton4;
                FloatingActionButton colorButton4 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton4);
                if (colorButton4 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton5;
                FloatingActionButton colorButton5 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton5);
                if (colorButton5 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton6;
                FloatingActionButton colorButton6 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton6);
                if (colorButton6 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton7;
                FloatingActionButton colorButton7 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton7);
                if (colorButton7 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton8;
                FloatingActionButton colorButton8 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton8);
                if (colorButton8 == null) {
                    break findViews;
                }
                missingId = R.id.colorButton9;
                FloatingActionButton colorButton9 = (FloatingActionButton) l0_2.findChildViewById(decorView, R.id.colorButton9);
                if (colorButton9 == null) {
                    break findViews;
                }
                missingId = R.id.okButton;
                Button okButton = (Button) l0_2.findChildViewById(decorView, R.id.okButton);
                if (okButton == null) {
                    break findViews;
                }
                missingId = R.id.tag_text_view;
                AppCompatEditText tagTextView = (AppCompatEditText) l0_2.findChildViewById(decorView, R.id.tag_text_view);
                if (tagTextView == null) {
                    break findViews;
                }
                // The root is cast to CardView, so the top view of the layout must be one.
                binding = new TagCreatorBinding((CardView) decorView, cancelButton, colorButton0,
                        colorButton1, colorButton2, colorButton3, colorButton4, colorButton5,
                        colorButton6, colorButton7, colorButton8, colorButton9, okButton,
                        tagTextView);
                // setupViews reads every view through binding, so binding has to be assigned
                // first.
                setupViews();
                builder.setView(binding.rootView);
                return builder.create();
            }
            // Reached only by a break. The message names the resource of the first view that was
            // not found.
            String resourceName = decorView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        builder.setView(binding.rootView);
        return builder.create();
    }

    /**
     * Looks up the background and text colours for colorIndex in ReleaseStyle.palette and applies
     * the text colour to both the typed text and the hint. It then fills the background with the
     * background colour and records the index for OK to read. It needs binding and colorHelper, so
     * setupViews must have run first.
     */
    public final void applyColor(int colorIndex) {
        int colorId = ReleaseStyle.palette.backgroundColor(colorIndex);
        int textColor = ReleaseStyle.palette.textColor(colorIndex);

        binding.tagTextView.setTextColor(textColor);
        binding.tagTextView.setHintTextColor(textColor);
        colorHelper.setFillColor(TagRepository.colorListOf(colorId));
        selectedColorIndex = colorIndex;
    }

    /**
     * Maps a palette index from 0 to 9 to its button. Any other index is logged and yields null,
     * which callers must check.
     */
    public final FloatingActionButton getColorButton(int index) {
        switch (index) {
            case 0: return binding.colorButton0;
            case 1: return binding.colorButton1;
            case 2: return binding.colorButton2;
            case 3: return binding.colorButton3;
            case 4: return binding.colorButton4;
            case 5: return binding.colorButton5;
            case 6: return binding.colorButton6;
            case 7: return binding.colorButton7;
            case 8: return binding.colorButton8;
            case 9: return binding.colorButton9;
            default:
                Log.e("Tag Creator", "Picked invalid color index:" + Integer.toString(index));
                return null;
        }
    }

    /**
     * Gives the text field a fresh ColorHelper background before any applyColor call, because
     * applyColor writes its fill through colorHelper.
     */
    public final void setupViews() {
        colorHelper = new ColorHelper();

        AppCompatEditText editText = binding.tagTextView;
        ViewCompat.setBackground(editText, colorHelper);
        binding.tagTextView.getViewTreeObserver().addOnGlobalLayoutListener(new TagPillLayoutListener(this, 6));
        binding.cancelButton.setOnClickListener(new ButtonClickListener(this, 0));
        // The enabled state reflects the text present at this moment, before any initial tag name
        // is set below.
        binding.okButton.setEnabled(binding.tagTextView.getText().length() > 0);
        binding.okButton.setOnClickListener(new ButtonClickListener(this, 1));

        AppCompatEditText tagTextView = binding.tagTextView;
        // Appends a 15-character LengthFilter to the field's existing filters instead of replacing
        // them. For example, two existing filters give a new array of three with the length filter
        // last.
        InputFilter[] oldFilters = tagTextView.getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new InputFilter.LengthFilter(15);
        tagTextView.setFilters(newFilters);
        binding.tagTextView.addTextChangedListener(new TagNameWatcher(this, 4));

        // Loops over the palette size rather than a fixed ten. getColorButton returns no button
        // for indices past 9, so those indices are skipped and get no listener.
        for (int i = 0; i < ReleaseStyle.palette.colors.size(); i++) {
            FloatingActionButton button = getColorButton(i);
            if (button != null) {
                button.setOnClickListener(new RangeClearListener(this, i, button));
            }
        }

        // An initial tag takes priority over the random colour. Its colorIndex goes to applyColor
        // without a range check; an index outside 0 to 9 only makes getColorButton log and return
        // null.
        if (initialTag != null) {
            binding.tagTextView.setText(initialTag.name);
            int existingTagColorIndex = this.initialTag.colorIndex;
            FloatingActionButton initialColorButton = getColorButton(existingTagColorIndex);
            applyColor(existingTagColorIndex);
        } else {
            // Casting truncates a [0, 1) draw times size. For example, a palette of 10 yields
            // 0 to 9, and a palette of 1 always yields 0.
            int randColorIndex = (int) (Math.random() * ReleaseStyle.palette.colors.size());
            FloatingActionButton randColorButton = getColorButton(randColorIndex);
            applyColor(randColorIndex);
        }
    }

    /**
     * Clears the binding so the views of a destroyed hierarchy are not kept; the next
     * onCreateDialog inflates and binds afresh.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }
}
