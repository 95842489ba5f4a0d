package RalriTia;

//
// The colors a box is filled with. The drawer fills boxes with the first color.
//
class BoxFill
{
    int color1;
    int color2;

    //
    // Sets both colors. -65529 stands for the box fill's own color.
    //
    void setColors(int color1, int color2)
    {
        this.color1 = color1;
        this.color2 = color2;
    }
}
