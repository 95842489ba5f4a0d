/*
 * Supplies the ChartViewer bean icon: the 16x16 color and mono kinds load chartviewericon.gif, and
 * every other kind loads chartviewericon32.gif.
 */
package RalriTia;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

//
// BeanInfo for ChartViewer class
//

/**
 * @exclude
 */
public class ChartViewerBeanInfo extends SimpleBeanInfo
{
  @Override
  public Image getIcon(int iconKind)
  {
    if ((iconKind == java.beans.BeanInfo.ICON_COLOR_16x16) ||
      (iconKind == java.beans.BeanInfo.ICON_MONO_16x16))
    {
      return loadImage("chartviewericon.gif");
    }
    else
      return loadImage("chartviewericon32.gif");
  }
}
