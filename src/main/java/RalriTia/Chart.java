package RalriTia;

/// <summary>
/// Converts between dates and chart time, the seconds since 1970-01-01 00:00:00 UTC with
/// milliseconds as the fraction.
/// </summary>
public class Chart
{
    /// <summary>
    /// Converts a date to chart time.
    /// </summary>
    /// <param name="d">The date.</param>
    /// <returns>The chart time of the date.</returns>
    public static double CTime(java.util.Date d)
    {
        return d.getTime() / 1000.0;
    }

    /// <summary>
    /// Converts a calendar's time to chart time.
    /// </summary>
    /// <param name="c">The calendar.</param>
    /// <returns>The chart time of the calendar's time.</returns>
    public static double CTime(java.util.Calendar c)
    {
        return CTime(c.getTime());
    }

    /// <summary>
    /// Converts chart time to a date.
    /// </summary>
    /// <param name="t">The chart time.</param>
    /// <returns>The date at the chart time.</returns>
    public static java.util.Date NTime(double t)
    {
        return new java.util.Date(Math.round(t * 1000));
    }
}
