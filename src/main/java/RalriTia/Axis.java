package RalriTia;

//
// A y axis: the value range and the pixel range it is mapped to, the lowest value at bottomY.
//
class Axis
{
    double minValue;
    double maxValue;
    int topY;
    int bottomY;
}
