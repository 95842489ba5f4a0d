package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CandleStickLayerTest
{
    // Candles of high 10 and low 0, one per open and close; data set 0 is green, data set 1 red
    static CandleStickLayer layer(double[] open, double[] close)
    {
        double[] high = new double[open.length];
        java.util.Arrays.fill(high, 10);
        CandleStickLayer layer = new CandleStickLayer();
        layer.addDataSet(high, 0x00ff00, 0x005500);
        layer.addDataSet(new double[open.length], 0xff0000, 0x550000);
        layer.addDataSet(open, 0x0000ff, 0x000055);
        layer.addDataSet(close, 0xffff00, 0x555500);
        layer.setXLabels(new String[] { "Mon", "Tue", "Wed" });
        return layer;
    }

    // The color in candle i's box at the given value, the image being 100 pixels a candle
    static int colorAt(CandleStickLayer layer, java.awt.image.BufferedImage image, int i, double value)
    {
        return image.getRGB(100 * i + 40, layer.getYCoor(value, layer.getDataSet(0).yAxis)) & 0xffffff;
    }

    @Test
    void fillsRisingAndFallingCandlesWithTheirColors()
    {
        CandleStickLayer layer = layer(new double[] { 2, 8 }, new double[] { 8, 2 });
        java.awt.image.BufferedImage image = layer.makeImage(200, 200);
        assertEquals(0x00ff00, colorAt(layer, image, 0, 5));
        assertEquals(0xff0000, colorAt(layer, image, 1, 5));
        // The high-low line of an unset line color takes data set 0's edge color, as the box
        assertEquals(0x005500, image.getRGB(150, layer.getYCoor(9, layer.getDataSet(0).yAxis)) & 0xffffff);

        layer.setColors(0x111111, 0x222222, 0x333333, 0x444444);
        image = layer.makeImage(200, 200);
        assertEquals(0x111111, colorAt(layer, image, 0, 5));
        assertEquals(0x333333, colorAt(layer, image, 1, 5));
        assertEquals(0x222222, image.getRGB(50, layer.getYCoor(9, layer.getDataSet(0).yAxis)) & 0xffffff);
        assertEquals(0x444444, image.getRGB(150, layer.getYCoor(9, layer.getDataSet(0).yAxis)) & 0xffffff);
    }

    @Test
    void usesExtraColorsWhereTheEarlierCloseIsAbove()
    {
        CandleStickLayer layer = layer(new double[] { 5, 3, 2 }, new double[] { 8, 6, 6 });
        layer.setExtraColors(0x123456, -1, -1, -1);
        java.awt.image.BufferedImage image = layer.makeImage(300, 200);
        assertEquals(0x00ff00, colorAt(layer, image, 0, 7));
        assertEquals(0x123456, colorAt(layer, image, 1, 5));
        assertEquals(0x00ff00, colorAt(layer, image, 2, 5));

        // With a threshold above the first close, the first candle takes the extra color too
        layer.setExtraColors(0x123456, -1, -1, -1, 9);
        assertEquals(0x123456, colorAt(layer, layer.makeImage(300, 200), 0, 7));
    }

    // Whether the top quarter of the image, above the candles, has anything drawn
    static boolean hasLabels(java.awt.image.BufferedImage image)
    {
        for (int y = 0; y < image.getHeight() / 4; ++y)
            for (int x = 0; x < image.getWidth(); ++x)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
                    return true;
        return false;
    }

    @Test
    void drawsDataLabelsOnlyOnceTurnedOn()
    {
        CandleStickLayer layer = layer(new double[] { 2, 8 }, new double[] { 8, 2 });
        assertFalse(hasLabels(layer.makeImage(200, 200)));
        layer.setDataLabelFormat(null);
        assertTrue(hasLabels(layer.makeImage(200, 200)));
    }

    @Test
    void labelsShowFieldsOrFallBackToTheBaseLabel()
    {
        CandleStickLayer layer = layer(new double[] { 2, 8.5 }, new double[] { 8, 2.125 });
        LabelDrawer lbl = new LabelDrawer(null);
        lbl.index = 1;
        layer.drawLabel(lbl, layer.getLabelFormat(), 1, 0, 10);
        assertEquals("8.5\n10\n0\n2.13", lbl.text);
        layer.drawLabel(lbl, "{xLabel} {x}: {value}", 1, 0, 10);
        assertEquals("Tue 1: 10", lbl.text);
    }
}
