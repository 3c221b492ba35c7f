/*
 * Holds direct references to the views of the tag creator card: the tag name field, ten colour
 * buttons, and OK and Cancel buttons. The constructor only stores what it is given, without
 * checking for null, so every field is exactly the view passed at the matching position.
 */
package databinding;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of the tag_creator layout. */
public final class TagCreatorBinding {
    /**
     * The card at the root of the layout; it is what gets attached to a container when the creator
     * is shown.
     */
    public final CardView rootView;
    public final Button cancelButton;
    /**
     * Ten colour buttons follow, numbered 0 to 9 and passed to the constructor in that order, so
     * swapping two arguments swaps two buttons.
     */
    public final FloatingActionButton colorButton0;
    public final FloatingActionButton colorButton1;
    public final FloatingActionButton colorButton2;
    public final FloatingActionButton colorButton3;
    public final FloatingActionButton colorButton4;
    public final FloatingActionButton colorButton5;
    public final FloatingActionButton colorButton6;
    public final FloatingActionButton colorButton7;
    public final FloatingActionButton colorButton8;
    public final FloatingActionButton colorButton9;
    public final Button okButton;
    /**
     * An AppCompatEditText despite its name, so the typed tag name is read from this field.
     */
    public final AppCompatEditText tagTextView;

    public TagCreatorBinding(CardView rootView, Button cancelButton, FloatingActionButton colorButton0,
                             FloatingActionButton colorButton1, FloatingActionButton colorButton2,
                             FloatingActionButton colorButton3, FloatingActionButton colorButton4,
                             FloatingActionButton colorButton5, FloatingActionButton colorButton6,
                             FloatingActionButton colorButton7, FloatingActionButton colorButton8,
                             FloatingActionButton colorButton9, Button okButton, AppCompatEditText tagTextView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.colorButton0 = colorButton0;
        this.colorButton1 = colorButton1;
        this.colorButton2 = colorButton2;
        this.colorButton3 = colorButton3;
        this.colorButton4 = colorButton4;
        this.colorButton5 = colorButton5;
        this.colorButton6 = colorButton6;
        this.colorButton7 = colorButton7;
        this.colorButton8 = colorButton8;
        this.colorButton9 = colorButton9;
        this.okButton = okButton;
        this.tagTextView = tagTextView;
    }
}
