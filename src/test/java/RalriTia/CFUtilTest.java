/*
 * Tests CFUtil.translate, which rewrites an argument array in place to fit a signature of one type
 * code per argument. The asserts expect d to give chart time, i a Long from hexadecimal text, z a
 * Boolean, s a String, c a Character, D a double[] and t a Date. Codes j and o take a class name
 * ended by ';', where j checks the class and o swaps a wrapper for its self field.
 */
package RalriTia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CFUtilTest
{
    static class Wrapper
    {
        Object self;
    }

    @Test
    void convertsScalarsInPlace()
    {
        // 1700000000123 ms is chart time 1700000000.123, the milliseconds becoming the fraction.
        java.util.Date date = new java.util.Date(1700000000123L);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        Object[] args = { date, "0x1F", "yes", 42, "hello", calendar };
        CFUtil.translate("f", args, "dizscd");
        assertEquals(1700000000.123, (Double)args[0], 1e-6);
        assertEquals(1700000000.123, (Double)args[5], 1e-6);
        assertEquals(31L, args[1]);
        assertEquals(true, args[2]);
        assertEquals("42", args[3]);
        assertEquals('h', args[4]);
    }

    @Test
    void convertsCollectionsAndArraysToArrays()
    {
        Object[] args = { java.util.Arrays.asList(1, "2.5"), new Integer[] { 3, 4 } };
        CFUtil.translate("f", args, "DD");
        assertArrayEquals(new double[] { 1, 2.5 }, (double[])args[0]);
        assertArrayEquals(new double[] { 3, 4 }, (double[])args[1]);
    }

    @Test
    void convertsTextAndChartTimeToDates()
    {
        // Month 0 is January, and the text's .5 seconds is 500 ms.
        java.util.GregorianCalendar expected = new java.util.GregorianCalendar(2024, 0, 2, 13, 45, 9);
        expected.set(java.util.Calendar.MILLISECOND, 500);
        java.util.Date date = new java.util.Date(1700000000123L);
        Object[] args = { "2024-01-02 13:45:09.5", "2024-1-2", Chart.CTime(date) };
        CFUtil.translate("f", args, "ttt");
        assertEquals(expected.getTime(), args[0]);
        assertEquals(new java.util.GregorianCalendar(2024, 0, 2).getTime(), args[1]);
        assertEquals(date, args[2]);
    }

    @Test
    void checksClassesAndUnwrapsSelf()
    {
        Wrapper wrapper = new Wrapper();
        wrapper.self = "inner";
        Object[] args = { "text", wrapper };
        CFUtil.translate("f", args, "jjava.lang.String;ojava.lang.String;");
        assertEquals("text", args[0]);
        assertEquals("inner", args[1]);
        assertThrows(IllegalArgumentException.class,
            () -> CFUtil.translate("f", new Object[] { 5 }, "jjava.lang.String;"));
    }

    @Test
    void namesSignatureAndArgumentThatCannotConvert()
    {
        // Arguments count from 1: 1.5 fits d, but 7 cannot become String[], so argument 2 is
        // named.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> CFUtil.translate("f", new Object[] { 1.5, 7 }, "dS"));
        assertEquals("Tried to call \"f(double, java.lang.String[])\", but cannot convert argument 2 " +
            "to the desired type.", e.getMessage());
    }
}
