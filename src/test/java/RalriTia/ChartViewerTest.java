/*
 * Checks that the viewer's bean info, found by introspection, gives icons of each size, and that
 * its tool tip describes the point under the mouse.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChartViewerTest
{
    static int iconWidth(java.beans.BeanInfo info, int kind)
    {
        return new javax.swing.ImageIcon(info.getIcon(kind)).getIconWidth();
    }

    @Test
    void beanInfoGivesIconsOfEachSize() throws Exception
    {
        java.beans.BeanInfo info = java.beans.Introspector.getBeanInfo(ChartViewer.class);
        assertEquals(16, iconWidth(info, java.beans.BeanInfo.ICON_COLOR_16x16));
        assertEquals(16, iconWidth(info, java.beans.BeanInfo.ICON_MONO_16x16));
        assertEquals(32, iconWidth(info, java.beans.BeanInfo.ICON_COLOR_32x32));
    }

    @Test
    void toolTipIsThePointUnderTheMouse()
    {
        ChartViewer viewer = new ChartViewer();
        viewer.setSize(200, 200);
        // At x=150 of 200 pixels with two points, the slot is 150*2/200 = 1, so Tuesday's candle;
        // with no layer yet the tip is null.
        java.awt.event.MouseEvent event = new java.awt.event.MouseEvent(viewer,
            java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 150, 100, 0, false);
        assertNull(viewer.getToolTipText(event));

        viewer.setLayer(CandleStickLayerTest.layer(new double[] { 2, 8 }, new double[] { 8, 2 }));
        assertEquals("x=1&xLabel=Tue&high=10&low=0&open=8&close=2", viewer.getToolTipText(event));
    }
}
