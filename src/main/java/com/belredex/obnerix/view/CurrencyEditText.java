/*
 * Number entry field whose text is turned into a double. It strips the text to digits and
 * separators, normalizes the separators, and parses. Only when that parse fails does it use a
 * NumberFormat for the stored locale on the raw text.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * The paid-price field: an amount typed in the currency's locale (either decimal separator is
 * accepted).
 */
public class CurrencyEditText extends EditText {
    public Locale locale = Locale.US;

    public CurrencyEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setLocale(Locale locale) {
        // Null falls back to US, so the locale used by the fallback parse is never null.
        this.locale = locale == null ? Locale.US : locale;
    }

    /** The amount, or an exception when the text is not a number. */
    public double getCurrencyDouble() throws ParseException {
        // Keeps digits, '.', ',' and '-' only: "$ 12.50" becomes "12.50".
        String text = getText().toString().replaceAll("[^0-9.,-]", "");
        if (text.isEmpty()) {
            throw new ParseException(text, 0);
        }
        // A comma with no dot is read as the decimal mark ("1,5" → 1.5). Otherwise commas count as
        // grouping and are dropped ("1,234.56" → 1234.56).
        if (text.indexOf(',') >= 0 && text.indexOf('.') < 0) {
            text = text.replace(',', '.');
        } else {
            text = text.replace(",", "");
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Parses the original unstripped text; a ParseException from here reaches the caller.
            return NumberFormat.getInstance(locale).parse(getText().toString()).doubleValue();
        }
    }
}
