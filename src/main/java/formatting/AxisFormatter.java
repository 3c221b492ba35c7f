// The app's chart axis formatter chosen by kind (formatting.AxisFormatter): 6 prices, otherwise whole numbers.
package formatting;

import com.belredex.obnerix.util.PriceFormatter;

public class AxisFormatter implements ValueFormatter {
    public final int kind;

    public AxisFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String b(float value) {
        // Kind 6 passes the value to PriceFormatter with true as its second argument.
        if (kind == 6) return PriceFormatter.formatFloatPrice(value, true);
        // The cast truncates toward zero: 2.9 becomes "2" and -1.5 becomes "-1".
        return Integer.toString((int) value);
    }
}
