package RalriTia;

//
// Draws the label of one point centred above a position. It keeps the last text it was given,
// and with no Graphics2D it only keeps the text.
//
class LabelDrawer
{
    private java.awt.Graphics2D g;
    int index;
    String text;

    LabelDrawer(java.awt.Graphics2D g)
    {
        this.g = g;
    }

    //
    // Draw the text, lines split at '\n', centred on x with its last line just above y
    //
    void draw(String text, int x, int y)
    {
        this.text = text;
        if (null == g)
            return;
        String[] lines = text.split("\n");
        java.awt.FontMetrics metrics = g.getFontMetrics();
        int lineY = y - metrics.getDescent() - (lines.length - 1) * metrics.getHeight();
        for (String line : lines)
        {
            g.drawString(line, x - metrics.stringWidth(line) / 2, lineY);
            lineY += metrics.getHeight();
        }
    }
}
