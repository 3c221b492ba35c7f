/*
 * A single-line search field that shows a search icon on the left and a clear icon on the right
 * while it holds text. Text changes and focus changes both resync the clear icon through
 * setClearIconVisible, which also records the state in clearIconVisible. A touch near the right
 * edge while the icon shows empties the field. The shown state is saved through a custom
 * SavedState only when the icon is visible.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.belredex.obnerix.R;

public class SearchBarEditText extends AppCompatEditText
							   implements TextWatcher
{
	public boolean clearIconVisible = false;
	
	/**
	 * Delegates to the three-argument constructor with the platform editTextStyle attribute. The
	 * steps after that set the same IME action, single-line mode and icon state again.
	 */
	public SearchBarEditText(final Context context,
							 final AttributeSet attrs) {
		
		this(context, attrs, android.R.attr.editTextStyle);
		
		// setup buttons
		this.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.setSingleLine();

		// sync clear icon
		super.setCompoundDrawablesWithIntrinsicBounds(
			R.drawable.ic_action_search_icon,
			0,
			this.getText().length() == 0 ? 0 : R.drawable.ic_action_clear_search,
			0);
		
		clearIconVisible = (this.getText().length() != 0);
	}
	
	public SearchBarEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// setup buttons
		this.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.setSingleLine();

		// sync clear icon
		this.setClearIconVisible(this.getText().length() != 0);
	}


	/**
	 * The search icon is always set, and a 0 resource in the right slot removes the clear icon.
	 * The field mirrors the choice, so onTouchEvent and onSaveInstanceState can check it without
	 * inspecting drawables.
	 */
	public final void setClearIconVisible(boolean visible) {
		super.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_search_icon,
			0,
			visible ? R.drawable.ic_action_clear_search : 0,
			0);
		
		clearIconVisible = visible;
	}
	
	@Override
	public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		
		// make sure the clear icon is displayed properly
		this.setClearIconVisible(
			!TextUtils.isEmpty(this.getText().toString()));
		
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	/**
	 * This also overrides TextView's own onTextChanged hook, so it runs on every text change even
	 * without registering as a watcher.
	 */
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		
		this.setClearIconVisible(!TextUtils.isEmpty(text));
	}

	@Override
	public final void
	afterTextChanged(Editable s) {
		
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// a touch on the clear icon at the right edge clears the text
		boolean touchedIcon =
				clearIconVisible
				&& (int)event.getX() >= this.getWidth() - (this.getCompoundPaddingRight() + 10);
		
	    // The hit area spans from the width minus the right compound padding minus 10 to the right
	    // edge. For example, width 600 and padding 80 give x ≥ 510. A hit focuses the field,
	    // empties it, hides the icon and consumes the touch without passing it to super.
	    if (touchedIcon) {
	    	requestFocus();
	    	this.setText(null);
			
	    	event.setAction(MotionEvent.ACTION_CANCEL);
	        this.setClearIconVisible(false);
	        
	        return true;
	    }

	    return super.onTouchEvent(event);
	}
	
	@Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Plain state means the icon was hidden when saved, since onSaveInstanceState wraps only a
        // shown icon.
        if(!(state instanceof ClearIconSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ClearIconSavedState savedState = (ClearIconSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        clearIconVisible = savedState.clearIconShown;
        
        this.setClearIconVisible(clearIconVisible);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();

        // only a shown clear icon needs to be persisted
        if(clearIconVisible) {
            return new ClearIconSavedState(state);
        }

        return state;
    }
	
	/*
     * Saved state that records whether
     * the clear icon is shown
     */
    public static class ClearIconSavedState extends View.BaseSavedState {
        public final boolean clearIconShown;

        public ClearIconSavedState(Parcel source) {
            super(source);
            // This byte is read after the super state, matching the order writeToParcel uses.
            clearIconShown = source.readByte() != 0; // 0 for false and 1 for true
        }

        // used in onSaveInstanceState() 
        public ClearIconSavedState(Parcelable superState) {
            // This constructor is reached only when the icon is shown, so the flag is always true.
            super(superState);
            clearIconShown = true;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (clearIconShown ? 1 : 0));
        }

        /**
         * Parcelable requires this CREATOR field to rebuild the saved state from a Parcel.
         */
        public static final Parcelable.Creator<ClearIconSavedState> CREATOR = new ClearIconSavedStateCreator();
    }
}
