package RalriTia;

//
// The values of one data set of a layer, with its colors and the y axis it is drawn against.
//
class DataSet
{
    double[] data;
    int dataColor;
    int edgeColor;
    Axis yAxis;

    DataSet(double[] data, int dataColor, int edgeColor, Axis yAxis)
    {
        this.data = data;
        this.dataColor = dataColor;
        this.edgeColor = edgeColor;
        this.yAxis = yAxis;
    }
}
