package RalriTia;

//
// Draws the lines and boxes of a layer on a Graphics2D. Colors are 0xRRGGBB, and -65529 stands
// for the color of the box fill.
//
class BoxDrawer
{
    private java.awt.Graphics2D g;
    private BoxFill boxFill;

    BoxDrawer(java.awt.Graphics2D g, BoxFill boxFill)
    {
        this.g = g;
        this.boxFill = boxFill;
    }

    //
    // Get the AWT color of a color value
    //
    private java.awt.Color toColor(int color)
    {
        return new java.awt.Color((color == -65529) ? boxFill.color1 : color);
    }

    //
    // Draw a line of the given color and width
    //
    void drawLine(int x1, int y1, int x2, int y2, int color, int width)
    {
        g.setColor(toColor(color));
        g.setStroke(new java.awt.BasicStroke(width));
        g.drawLine(x1, y1, x2, y2);
    }

    //
    // Draw a box with the given corners, edge and fill colors. The only style is 0, a plain
    // rectangle.
    //
    void drawBox(int x1, int y1, int x2, int y2, int edgeColor, int fillColor, int style)
    {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        int width = Math.abs(x2 - x1);
        int height = Math.abs(y2 - y1);
        g.setColor(toColor(fillColor));
        g.fillRect(left, top, width, height);
        g.setColor(toColor(edgeColor));
        g.setStroke(new java.awt.BasicStroke(1));
        g.drawRect(left, top, width, height);
    }
}
