package RalriTia;

/// <summary>
/// A Swing bean that shows a chart layer, with the tool tip of the point under the mouse.
/// </summary>
public class ChartViewer extends javax.swing.JComponent
{
    private BaseBoxLayer layer;

    /// <summary>
    /// Creates a viewer with no layer.
    /// </summary>
    public ChartViewer()
    {
        javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
    }

    /// <summary>
    /// Sets the layer to show.
    /// </summary>
    /// <param name="layer">The layer.</param>
    public void setLayer(BaseBoxLayer layer)
    {
        this.layer = layer;
        repaint();
    }

    @Override
    protected void paintComponent(java.awt.Graphics g)
    {
        if (null != layer)
            g.drawImage(layer.makeImage(getWidth(), getHeight()), 0, 0, null);
    }

    @Override
    public String getToolTipText(java.awt.event.MouseEvent e)
    {
        return (null == layer) ? null : layer.getToolTip(e.getX(), getWidth());
    }
}
