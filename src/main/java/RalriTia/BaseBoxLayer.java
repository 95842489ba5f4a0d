package RalriTia;

/// <summary>
/// The base class of layers that draw a box for each point. It holds the data sets, lays out
/// the points across the image and draws their labels.
/// </summary>
public abstract class BaseBoxLayer
{
    private java.util.ArrayList<DataSet> dataSets = new java.util.ArrayList<DataSet>();
    private Axis yAxis = new Axis();
    private String[] xLabels;
    private boolean dataLabels;
    private String dataLabelFormat;

    BoxFill boxFill = new BoxFill();
    boolean reversed;
    int lineWidth = 1;
    int leftWidth;
    int rightWidth;
    int boxStyle;

    //
    // Draw the candle or box of point i at x
    //
    abstract void drawCandles(BoxDrawer drawer, int i, int x);

    //
    // Get the default tool tip format
    //
    abstract String getToolTipFormat();

    //
    // Get the default label format
    //
    abstract String getLabelFormat();

    /// <summary>
    /// Appends a data set.
    /// </summary>
    /// <param name="data">The values, 1.7E308 marking a missing one.</param>
    /// <param name="color">The fill color of the data set.</param>
    /// <param name="edgeColor">The edge color of the data set.</param>
    public void addDataSet(double[] data, int color, int edgeColor)
    {
        dataSets.add(new DataSet(data, color, edgeColor, yAxis));
    }

    /// <summary>
    /// Sets the labels of the points, shown by {xLabel}.
    /// </summary>
    /// <param name="labels">The labels.</param>
    public void setXLabels(String[] labels)
    {
        xLabels = labels;
    }

    /// <summary>
    /// Turns data labels on with the given format.
    /// </summary>
    /// <param name="format">The format, or null for the layer's default.</param>
    public void setDataLabelFormat(String format)
    {
        dataLabels = true;
        dataLabelFormat = format;
    }

    //
    // Get data set i
    //
    DataSet getDataSet(int i)
    {
        return dataSets.get(i);
    }

    //
    // Get the value of point i in a data set, or 1.7E308 if it has none
    //
    double getDataValue(int dataSet, int i)
    {
        if ((dataSet >= dataSets.size()) || (i >= getDataSet(dataSet).data.length))
            return 1.7E308;
        return getDataSet(dataSet).data[i];
    }

    //
    // Get the pixel y coordinate of a value on an axis
    //
    int getYCoor(double value, Axis axis)
    {
        return (int)Math.round(axis.bottomY - (value - axis.minValue) * (axis.bottomY - axis.topY) /
            (axis.maxValue - axis.minValue));
    }

    //
    // Get the number of points, the length of the longest data set
    //
    private int getPointCount()
    {
        int count = 0;
        for (DataSet dataSet : dataSets)
            count = Math.max(count, dataSet.data.length);
        return count;
    }

    //
    // Get the highest value of point i, or 1.7E308 if it has none
    //
    private double getHighestValue(int i)
    {
        double highest = -1.7E308;
        for (int dataSet = 0; dataSet < dataSets.size(); ++dataSet)
        {
            double value = getDataValue(dataSet, i);
            if (value != 1.7E308)
                highest = Math.max(highest, value);
        }
        return (highest == -1.7E308) ? 1.7E308 : highest;
    }

    //
    // Write a value with at most two decimals, or nothing if it is missing
    //
    private static String formatValue(double value)
    {
        if (value == 1.7E308)
            return "";
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString();
    }

    //
    // Fill in the {value}, {x} and {xLabel} fields of a format for point i
    //
    private String formatLabel(String format, int i, double value)
    {
        String xLabel = ((null == xLabels) || (i >= xLabels.length)) ? "" : xLabels[i];
        return format.replace("{value}", formatValue(value)).replace("{x}", String.valueOf(i))
            .replace("{xLabel}", xLabel);
    }

    //
    // Draw the label of point i at x above the value y
    //
    void drawLabel(LabelDrawer lbl, String format, int i, int x, double y)
    {
        lbl.draw(formatLabel(format, i, y), x, getYCoor(y, yAxis));
    }

    //
    // Draw a label whose fields name data sets, {fieldNames[k]} being the value of data set k at
    // the label drawer's point. Returns false if the format names none of the fields.
    //
    boolean drawFieldLabel(LabelDrawer lbl, String[] fieldNames, String format, int x)
    {
        boolean found = false;
        double highest = -1.7E308;
        for (int k = 0; k < fieldNames.length; ++k)
        {
            String field = "{" + fieldNames[k] + "}";
            if (format.indexOf(field) < 0)
                continue;
            double value = getDataValue(k, lbl.index);
            if (value != 1.7E308)
                highest = Math.max(highest, value);
            format = format.replace(field, formatValue(value));
            found = true;
        }

        if (!found)
            return false;
        lbl.draw(formatLabel(format, lbl.index, highest), x, getYCoor(highest, yAxis));
        return true;
    }

    //
    // Get the x coordinate of the centre of point i's slot
    //
    private static int getXCoor(int i, int count, int width)
    {
        return (int)((i + 0.5) * width / count);
    }

    //
    // Get the tool tip of the point whose slot holds x in an image of the given width, or null
    // if there is no such point
    //
    String getToolTip(int x, int width)
    {
        int count = getPointCount();
        int i = x * count / width;
        if ((x < 0) || (i >= count))
            return null;
        LabelDrawer lbl = new LabelDrawer(null);
        lbl.index = i;
        drawLabel(lbl, getToolTipFormat(), i, getXCoor(i, count, width), getHighestValue(i));
        return lbl.text;
    }

    /// <summary>
    /// Draws the layer on a white image.
    /// </summary>
    /// <param name="width">The width of the image.</param>
    /// <param name="height">The height of the image.</param>
    /// <returns>The image.</returns>
    public java.awt.image.BufferedImage makeImage(int width, int height)
    {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);

        // The axis spans all values, leaving the top quarter for labels
        int count = getPointCount();
        yAxis.minValue = 1.7E308;
        yAxis.maxValue = -1.7E308;
        for (DataSet dataSet : dataSets)
        {
            for (double value : dataSet.data)
            {
                if (value != 1.7E308)
                {
                    yAxis.minValue = Math.min(yAxis.minValue, value);
                    yAxis.maxValue = Math.max(yAxis.maxValue, value);
                }
            }
        }
        yAxis.topY = height / 4;
        yAxis.bottomY = height - 1 - height / 20;

        // The box takes 60% of the slot, so that boxes don't touch
        leftWidth = rightWidth = (int)(0.3 * width / Math.max(count, 1));
        BoxDrawer drawer = new BoxDrawer(g, boxFill);
        for (int i = 0; i < count; ++i)
            drawCandles(drawer, i, getXCoor(i, count, width));

        if (dataLabels)
        {
            g.setColor(java.awt.Color.BLACK);
            LabelDrawer lbl = new LabelDrawer(g);
            for (int i = 0; i < count; ++i)
            {
                lbl.index = i;
                drawLabel(lbl, (null == dataLabelFormat) ? getLabelFormat() : dataLabelFormat, i,
                    getXCoor(i, count, width), getHighestValue(i));
            }
        }

        g.dispose();
        return image;
    }
}
