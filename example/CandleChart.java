//
// Draws five days of prices as candlesticks. Given a path, writes the chart there as a PNG;
// given none, shows it in a window.
//
public class CandleChart
{
    public static void main(String[] args) throws Exception
    {
        RalriTia.CandleStickLayer layer = new RalriTia.CandleStickLayer();
        // The four sets are read as high, low, open and close, so each day's first value is its
        // highest and the second its lowest.
        layer.addDataSet(new double[] { 108, 112, 110, 107, 111 }, 0x00aa00, 0x006600);
        layer.addDataSet(new double[] { 99, 103, 101, 100, 102 }, 0xcc0000, 0x660000);
        layer.addDataSet(new double[] { 101, 104, 109, 105, 103 }, 0x00aa00, 0x006600);
        layer.addDataSet(new double[] { 106, 109, 102, 101, 110 }, 0xcc0000, 0x660000);
        layer.setXLabels(new String[] { "Mon", "Tue", "Wed", "Thu", "Fri" });
        // Rising candles fill green and falling ones red, both with black lines, in place of the
        // colors given to addDataSet.
        layer.setColors(0x33cc33, 0x000000, 0xff3333, 0x000000);
        // Null turns data labels on with the layer's default format, each label drawn above its
        // day's highest value.
        layer.setDataLabelFormat(null);

        if (args.length > 0)
        {
            javax.imageio.ImageIO.write(layer.makeImage(600, 400), "png", new java.io.File(args[0]));
            return;
        }

        // Swing parts are built on the event dispatch thread, and the viewer redraws the layer at
        // its own size on each paint.
        javax.swing.SwingUtilities.invokeLater(() ->
        {
            RalriTia.ChartViewer viewer = new RalriTia.ChartViewer();
            viewer.setLayer(layer);
            viewer.setPreferredSize(new java.awt.Dimension(600, 400));
            javax.swing.JFrame frame = new javax.swing.JFrame("Candlesticks");
            frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            frame.add(viewer);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
