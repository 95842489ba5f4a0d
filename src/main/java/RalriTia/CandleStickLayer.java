package RalriTia;

/// <summary>
/// A layer that draws high, low, open and close data (data sets 0 to 3) as candlesticks.
/// </summary>
public class CandleStickLayer extends BaseBoxLayer
{
    //
    // A color of -1 means the color is not set.
    //
    private int risingFillColor = -1;
    private int risingLineColor = -1;
    private int fallingFillColor = -1;
    private int fallingLineColor = -1;
    private int extraRisingFillColor = -1;
    private int extraRisingLineColor = -1;
    private int extraFallingFillColor = -1;
    private int extraFallingLineColor = -1;
    /**
     * With the default threshold, a candle that has no earlier close always compares as "below",
     * so extra colors are not used for it.
     */
    private double extraThreshold = -1.7E308;

    /// <summary>
    /// Compares the close value of the nearest earlier point that has one (or extraThreshold if
    /// there is none) with the given value.
    /// </summary>
    /// <param name="i">The index of the current point.</param>
    /// <param name="threshold">The close value of the current point.</param>
    /// <returns>True if the value is missing or the earlier close is not above it, false
    /// otherwise (ie. the extra colors should be used).</returns>
    private boolean isPrevBelow(int i, double threshold)
    {
        // A missing close, marked by 1.7E308, never selects the extra colors.
        if (threshold == 1.7E308)
            return true;

        // Search for the first earlier point with a close value
        double prevThreshold = extraThreshold;
        // Scans backward past missing closes, which costs up to i steps per candle.
        for (int prevIndex = i - 1; prevIndex >= 0; --prevIndex)
        {
            double prevClose = getDataValue(3, prevIndex);
            if (prevClose != 1.7E308)
            {
                prevThreshold = prevClose;
                break;
            }
        }

        // Equal closes count as below, so the normal colors are kept.
        return (prevThreshold <= threshold);
    }

    @Override
    void drawCandles(BoxDrawer drawer, int i, int x)
    {
        DataSet dataSet0 = getDataSet(0);
        DataSet dataSet1 = getDataSet(1);

        double highData = getDataValue(0, i);
        double lowData = getDataValue(1, i);
        double openData = getDataValue(2, i);
        double closeData = getDataValue(3, i);
        // If only one of open and close exists, the other copies it, and the candle counts as
        // rising. If both are missing, both stay 1.7E308 and no box is drawn.
        if (openData == 1.7E308)
            openData = closeData;
        if (closeData == 1.7E308)
            closeData = openData;

        int fillColor = -1;
        int edgeColor = -1;

        // open equal to close is treated as rising.
        if (openData <= closeData)
        {
            // The close is not below the open, so the candle is "rising". If extra colors are
            // defined, they are used when the earlier close is above this close.
            if (((extraRisingFillColor != -1) || (extraRisingLineColor !=
                -1)) && !isPrevBelow(i, closeData))
            {
                // Either extra color may be -1 on its own, and the fallbacks below then fill it
                // in.
                fillColor = extraRisingFillColor;
                edgeColor = extraRisingLineColor;
            }

            // If the color was not set by the extra color rule above, we use the rising color. If
            // that was also not defined, we use the color of the first data set.
            if (fillColor == -1)
            {
                // Rising candles fall back to the color of data set 0 and falling candles to the
                // color of data set 1.
                if (risingFillColor == -1)
                    fillColor = dataSet0.dataColor;
                else
                    fillColor = risingFillColor;
            }

            // edgeColor may remain -1 here and is resolved to a data set edge color when drawing.
            if (edgeColor == -1)
                edgeColor = risingLineColor;
        }
        else
        {
            // Same as above, but for the falling candles instead of rising candles.
            if (((extraFallingFillColor != -1) || (extraFallingLineColor !=
                -1)) && !isPrevBelow(i, closeData))
            {
                fillColor = extraFallingFillColor;
                edgeColor = extraFallingLineColor;
            }

            if (fillColor == -1)
            {
                if (fallingFillColor == -1)
                    fillColor = dataSet1.dataColor;
                else
                    fillColor = fallingFillColor;
            }

            if (edgeColor == -1)
                edgeColor = fallingLineColor;
        }

        boxFill.setColors(fillColor, -65529);

        // If it has both high and low, draw the high-low line
        if ((highData != 1.7E308) && (lowData != 1.7E308))
        {
            int highY = getYCoor(highData, dataSet0.yAxis);
            int lowY = getYCoor(lowData, dataSet0.yAxis);
            // Order the end points according to the axis direction
            if (highY < lowY ^ reversed)
            {
                int tmp = highY;
                highY = lowY;
                lowY = tmp;
            }

            // An unset edge color falls back to the edge color of data set 0, as for the box.
            drawer.drawLine(x, highY, x, lowY, (edgeColor == -1) ?
                dataSet0.edgeColor : edgeColor, lineWidth);
        }

        // If it has open and close, draw the open-close box
        if ((openData != 1.7E308) && (closeData != 1.7E308))
        {
            // The box edge uses edgeColor or data set 0 only when both half-widths are nonzero.
            drawer.drawBox(x - leftWidth, getYCoor(openData, dataSet0.yAxis), x + rightWidth,
                getYCoor(closeData, dataSet0.yAxis), ((leftWidth != 0) && (rightWidth != 0)) ?
                ((edgeColor == -1) ? dataSet0.edgeColor : edgeColor) : -65529, -65529, boxStyle);
        }
    }

    /// <summary>
    /// Sets the colors to use for rising and falling candles. Use -1 to leave a color unset.
    /// </summary>
    /// <param name="risingFillColor">The fill color to use for rising candles.</param>
    /// <param name="risingLineColor">The line color to use for rising candles.</param>
    /// <param name="fallingFillColor">The fill color to use for falling candles.</param>
    /// <param name="fallingLineColor">The line color to use for falling candles.</param>
    public void setColors(int risingFillColor, int risingLineColor, int fallingFillColor,
        int fallingLineColor)
    {
        this.risingFillColor = risingFillColor;
        this.risingLineColor = risingLineColor;
        this.fallingFillColor = fallingFillColor;
        this.fallingLineColor = fallingLineColor;
    }

    /// <summary>
    /// Sets extra colors, used for a candle when the close of the nearest earlier point (or the
    /// threshold for the first such point) is above the candle's close.
    /// </summary>
    /// <param name="extraRisingFillColor">The extra fill color for rising candles.</param>
    /// <param name="extraRisingLineColor">The extra line color for rising candles.</param>
    /// <param name="extraFallingFillColor">The extra fill color for falling candles.</param>
    /// <param name="extraFallingLineColor">The extra line color for falling candles.</param>
    /// <param name="extraThreshold">The value compared with when there is no earlier close.</param>
    public void setExtraColors(int extraRisingFillColor, int extraRisingLineColor,
        int extraFallingFillColor, int extraFallingLineColor, double extraThreshold)
    {
        this.extraRisingFillColor = extraRisingFillColor;
        this.extraRisingLineColor = extraRisingLineColor;
        this.extraFallingFillColor = extraFallingFillColor;
        this.extraFallingLineColor = extraFallingLineColor;
        this.extraThreshold = extraThreshold;
    }

    /// <summary>
    /// Sets extra colors, using -1.7E308 as the threshold.
    /// </summary>
    /// <param name="extraRisingFillColor">The extra fill color for rising candles.</param>
    /// <param name="extraRisingLineColor">The extra line color for rising candles.</param>
    /// <param name="extraFallingFillColor">The extra fill color for falling candles.</param>
    /// <param name="extraFallingLineColor">The extra line color for falling candles.</param>
    public void setExtraColors(int extraRisingFillColor, int extraRisingLineColor,
        int extraFallingFillColor, int extraFallingLineColor)
    {
        setExtraColors(extraRisingFillColor, extraRisingLineColor, extraFallingFillColor,
            extraFallingLineColor, -1.7E308);
    }

    //
    // Get the default tool tip format
    //
    @Override
    String getToolTipFormat()
    {
        return "x={x}&xLabel={xLabel}&high={high}&low={low}&open={open}&close={close}";
    }

    //
    // Get the default label format
    //
    @Override
    String getLabelFormat()
    {
        return "{open}\n{high}\n{low}\n{close}";
    }

    /**
     * The order matches data sets 0 to 3 as read in drawCandles.
     */
    static private final String[] ohlcFieldNames = { "high", "low", "open", "close" };

    //
    // Draw the label
    //
    @Override
    void drawLabel(LabelDrawer lbl, String format, int i, int x, double y)
    {
        // Try the high, low, open and close fields first
        if (!drawFieldLabel(lbl, ohlcFieldNames, format, x))
            // Fallback to normal behaviour
            super.drawLabel(lbl, format, i, x, y);
    }
}
