// Stand-in for MPAndroidChart's AxisBase/XAxis/YAxis (renamed axes.ChartAxis): what an axis draws and how.
package axes;

import chart.XAxisPosition;
import formatting.ValueFormatter;

public class ChartAxis {
    public boolean enabled = true;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public int textColor = 0xFF000000;
    public XAxisPosition position = XAxisPosition.TOP;
    public ValueFormatter valueFormatter;
    public int labelCount = 6;
    public int minLabelCount = 2;
    public int maxLabelCount = 25;
}
