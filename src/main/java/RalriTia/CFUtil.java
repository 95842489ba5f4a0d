/*
 * Checks an array of call arguments against a type signature string, converts each argument in
 * place, and turns a failure into a readable IllegalArgumentException. translate runs
 * checkArguments. That method walks the signature one type code at a time, passes each argument
 * through convertArgument, and writes the result back into args. The scalar and array converters
 * below serve convertArgument. On failure checkArguments returns an encoded "signature=index:"
 * string, which buildException, describeArgument, describeSignature and typeName decode into the
 * message. Lowercase codes are scalars and uppercase codes are arrays, and 'j' or 'o' codes carry
 * a class name ended by ';'.
 */
package RalriTia;

public class CFUtil
{
	/**
	 * @exclude
	 */
	public static void translate(String methodName, Object[] args, String signature)
	{
		// Because conversion happens in place, args holds the converted values once this returns
		// without throwing.
		String errors = checkArguments(args, signature);
		if (null != errors) throw buildException(methodName, errors);
	}

	/**
	 * @exclude
	 */
	static String checkArguments(Object[] args, String signature)
	{
		// pos walks the signature and argIndex walks the arguments; they move separately because a
		// 'j' or 'o' code spans its class name and ';' but consumes one argument. args needs an
		// element for every type code, or args[argIndex] throws an ArrayIndexOutOfBoundsException
		// that is not caught here.
		int pos = 0;
		int argIndex = 0;
		while (pos < signature.length())
		{
			char type = signature.charAt(pos);
			Object converted = null;
			String className = null;
			switch (type)
			{
			case 'j':
			case 'o':
				// For "jjava.util.Date;" the class name is java.util.Date and pos moves past the
				// ';'; a code with no ';' after it makes indexOf return -1 and substring throw.
				int end = signature.indexOf(';', pos + 1);
				className = signature.substring(pos + 1, end);
				pos = end + 1;
				break;

			default:
				++pos;
			}

			try
			{
				converted = convertArgument(args[argIndex], type, className);
			}

			catch (Exception e)
			{
				// A failed conversion is treated as a null result
				converted = null;
			}

			// A null result counts as failure only when the input was not null, so a null argument
			// passes for any code. The error holds the whole signature and the zero-based index,
			// e.g. "dS=1:" for the second argument of "dS". Checking stops at the first failure,
			// and earlier arguments stay converted.
			if ((null == converted) && (null != args[argIndex])) return signature + "=" + argIndex + ":";

			args[argIndex] = converted;
			++argIndex;
		}

		return null;
	}

	//
	// Converts an object to a double.
	//
	private static double toDouble(Object value)
	{
		if (null == value) return 0;

		// Dates and calendars become chart time values through Chart.CTime; any other value goes
		// through its string form.
		if (value instanceof java.util.Date)
			return Chart.CTime((java.util.Date)value);
			
		if (value instanceof java.util.Calendar)
			return Chart.CTime((java.util.Calendar)value);

		String text = value.toString().trim();
		// A 0x or 0X prefix is read as hexadecimal, so "0x1F" gives 31.0. Any other text must
		// parse as a double; a NumberFormatException reaches checkArguments, which reports it as a
		// conversion failure.
		if (text.startsWith("0x") || text.startsWith("0X"))
			return Long.parseLong(text.substring(2), 16);

		return Double.parseDouble(text);
	}

	//
	// Converts an object to a long.
	//
	private static long toLong(Object value)
	{
		if (null == value) return 0;
		String text = value.toString().trim();
		if (text.startsWith("0x") || text.startsWith("0X"))
			return Long.parseLong(text.substring(2), 16);

		return Long.parseLong(text);
	}

	//
	// Converts an object to a boolean.
	//
	private static boolean toBoolean(Object value)
	{
		if (null == value) return false;
		if (value instanceof String)
		{
			String text = ((String)value).trim();
			if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes")) return true;
			if (text.equalsIgnoreCase("false") || text.equalsIgnoreCase("no")) return false;
		}

		return (0 != toDouble(value));
	}

	//
	// Converts an object to a char.
	//
	private static char toChar(Object value)
	{
		if (null == value) return 0;
		String text = value.toString();
		// Empty text yields the zero character, as null does; longer text keeps only its first
		// character, so "abc" gives 'a'.
		if (0 == text.length()) return 0;
		return text.charAt(0);
	}

	//
	// Helper used by toDate to find the first numeric character.
	//
	private static int findDigitStart(String text, int pos, int limit)
	{
		// Returns limit when no digit is found, which toDate treats as the group being absent.
		for (; pos < limit; ++pos)
		{
			char ch = text.charAt(pos);
			if ((ch >= '0') && (ch <= '9')) break;
		}

		return pos;
	}

	//
	// Helper used by toDate to find the end of numeric characters.
	//
	private static int findDigitEnd(String text, int pos, int limit)
	{
		// limit is clamped to the text length, so callers can ask for up to two or four digits
		// near the end without indexing past it.
		for (limit = Math.min(limit, text.length()); pos < limit; ++pos)
		{
			char ch = text.charAt(pos);
			if ((ch < '0') || (ch > '9')) break;
		}

		return pos;
	}

	//
	// Converts an object to a date. It can be a string or a number, which is interpreted as a
	// chart time value.
	//
	private static java.util.Date toDate(Object value)
	{
		if (null == value) return null;
		// A number is a chart time value converted by Chart.NTime; any type other than Number or
		// String yields null, which counts as a failure for a non-null argument.
		if (value instanceof Number) return Chart.NTime(((Number)value).doubleValue());

		if (value instanceof String)
		{
			//
			// Extract the digit groups for the year, month, day, hour, minute and second. The year
			// starts at the first character; other non-digit characters are treated as delimiters.
			//
			String text = value.toString().trim();
			int length = text.length();
			int start = 0;
			int end = 0;
			int year = 0;
			int month = 0;
			int day = 0;
			int hour = 0;
			int minute = 0;
			double second = 0;

			// The year is up to four digits from the start of the text. Scanning begins at index
			// 1, so the first character is taken as a digit, and a non-digit there makes parseInt
			// throw.
			end = findDigitEnd(text, start + 1, start + 4);
			year = Integer.parseInt(text.substring(start, end));

			// Each later search starts one character past the previous group's end, so that
			// character is skipped unchecked, and each group has at most two digits. Month and day
			// are required: if no digit remains, start equals length and substring throws.
			start = findDigitStart(text, end + 1, length);
			end = findDigitEnd(text, start + 1, start + 2);
			month = Integer.parseInt(text.substring(start, end));

			start = findDigitStart(text, end + 1, length);
			end = findDigitEnd(text, start + 1, start + 2);
			day = Integer.parseInt(text.substring(start, end));

			start = findDigitStart(text, end + 1, length);
			// Hour, minute and second are optional and stay 0 when absent; end then keeps its old
			// value, so the following searches also find nothing.
			if (start < length)
			{
				end = findDigitEnd(text, start + 1, start + 2);
				hour = Integer.parseInt(text.substring(start, end));
			}

			start = findDigitStart(text, end + 1, length);
			if (start < length)
			{
				end = findDigitEnd(text, start + 1, start + 2);
				minute = Integer.parseInt(text.substring(start, end));
			}

			start = findDigitStart(text, end + 1, length);
			if (start < length)
			{
				end = findDigitEnd(text, start + 1, start + 2);
				// A '.' after the whole seconds extends the group through all following digits, so
				// "15.25" gives second 15.25.
				if ((end < length) && (text.charAt(end) == '.')) end = findDigitEnd(text, end + 1, length);
				second = Double.parseDouble(text.substring(start, end));
			}

			// GregorianCalendar months are zero-based, hence month - 1, and the calendar uses the
			// default time zone. Whole seconds go to the constructor and the fraction becomes
			// milliseconds: 15.25 gives 15 s and round(250.0) = 250 ms.
			java.util.GregorianCalendar calendar = new java.util.GregorianCalendar(year, month - 1, day, hour, minute,
                (int)second);
			calendar.set(java.util.Calendar.MILLISECOND, (int)Math.round(1000 * (second - (int)second)));
			return calendar.getTime();
		}

		return null;
	}

	//
	// Converts a collection to an array specified by symbol.
	//
	private static Object toArray(java.util.Collection items, char type)
	{
		// Fills an array of the collection's size in iteration order. Items already of the element
		// type are taken directly and others go through the scalar converters; any converter
		// exception aborts the whole array.
		int count = items.size();
		int index = 0;
		java.util.Iterator iterator = items.iterator();
		switch (type)
		{
			case 'D':
				double[] doubles = new double[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					if ((null != item) && (item instanceof Number)) doubles[index++] = ((Number)item).doubleValue();
					else doubles[index++] = toDouble(item);
				}

				return doubles;

			case 'I':
				int[] ints = new int[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					// Numbers narrow with intValue, so 2.9 becomes 2; other items are parsed by
					// toLong and cast, keeping the low 32 bits.
					if ((null != item) && (item instanceof Number)) ints[index++] = ((Number)item).intValue();
					else ints[index++] = (int)toLong(item);
				}

				return ints;

			case 'L':
				long[] longs = new long[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					if ((null != item) && (item instanceof Number)) longs[index++] = ((Number)item).longValue();
					else longs[index++] = toLong(item);
				}

				return longs;

			case 'B':
				byte[] bytes = new byte[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					// The byte cast keeps the low 8 bits, so 300 becomes 44.
					if ((null != item) && (item instanceof Number)) bytes[index++] = ((Number)item).byteValue();
					else bytes[index++] = (byte)toLong(item);
				}

				return bytes;

			case 'Z':
				boolean[] booleans = new boolean[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					if ((null != item) && (item instanceof Boolean)) booleans[index++] = ((Boolean)item).booleanValue();
					else booleans[index++] = toBoolean(item);
				}

				return booleans;

			case 'T':
				java.util.Date[] dates = new java.util.Date[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					if ((null != item) && (item instanceof java.util.Date))
						dates[index++] = (java.util.Date)item;
					else dates[index++] = toDate(item);
				}

				return dates;

			case 'S':
				String[] strings = new String[count];
				while (iterator.hasNext())
				{
					Object item = iterator.next();
					// Null items stay null rather than becoming the text "null".
					strings[index++] = (null == item) ? null : item.toString();
				}

				return strings;

			case 'C':
                char[] chars = new char[count];
                while (iterator.hasNext())
                {
                    Object item = iterator.next();
                    if ((null != item) && (item instanceof Character)) chars[index++] =
                        ((Character)item).charValue();
                    else chars[index++] = toChar(item);
                }

                return chars;

            default:
                // An unknown code returns null, which checkArguments reports as a failure for a
                // non-null argument.
                return null;
        }
    }

    //
    // Convert an argument to the desired data type for the type specifier. If impossible to do
    // so, return null.
    //
    private static Object convertArgument(Object arg, char type, String className)
        throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException,
        java.lang.NoSuchFieldException
    {
        // Uppercase codes are array codes; a null array comes back as null, which checkArguments
        // accepts.
        boolean arrayType = java.lang.Character.isUpperCase(type);
        if (arrayType)
        {
            if (null == arg) return null;

            if (arg instanceof java.util.Collection)
                return toArray((java.util.Collection)arg, type);

            // A value that is neither a collection nor an array is rejected.
            if (!arg.getClass().isArray()) return null;

            switch (type)
            {
                case 'D':
                    // An array that already has the exact element type is returned as the same
                    // object; any other array falls through to element-wise conversion.
                    if (arg instanceof double[]) return arg;
                    break;

                case 'I':
                    if (arg instanceof int[]) return arg;
                    break;

                case 'L':
                    if (arg instanceof long[]) return arg;
                    break;

                case 'B':
                    if (arg instanceof byte[]) return arg;
                    break;

                case 'Z':
                    if (arg instanceof boolean[]) return arg;
                    break;

                case 'T':
                    if (arg instanceof java.util.Date[]) return arg;
                    break;

                case 'S':
                    if (arg instanceof String[]) return arg;
                    break;

                case 'C':
                    if (arg instanceof char[]) return arg;
                    break;

                default:
                    return null;
            }

            // Elements are boxed through reflection and converted by toArray, so an int[] given
            // for 'D' becomes a double[] with the same values.
            int length = java.lang.reflect.Array.getLength(arg);
            Object[] elements = new Object[length];
            for (int index = 0; index < length; ++index)
                elements[index] = java.lang.reflect.Array.get(arg, index);
            return toArray(java.util.Arrays.asList(elements), type);
        }

        switch (type)
        {
            case 'd':
                // Any Number passes through unchanged, so a 'd' argument may remain an Integer;
                // only non-numbers are parsed and boxed as Double.
                return (null != arg) && (arg instanceof Number) ? arg : new java.lang.Double(toDouble(arg));

            case 'i':
            case 'l':
            case 'b':
                // 'i', 'l' and 'b' share one rule: a Number is kept as it is and anything else
                // becomes a Long, so callers get a Number, not the exact boxed type.
                return (null != arg) && (arg instanceof Number) ? arg :
                    new java.lang.Long(toLong(arg));

            case 'z':
                return (null != arg) && (arg instanceof Boolean) ? arg :
                    new java.lang.Boolean(toBoolean(arg));

            case 't':
                // A Calendar is not a Date and toDate returns null for it, so a Calendar argument
                // fails here.
                return ((null != arg) && (arg instanceof java.util.Date)) ? arg : toDate(arg);

            case 's':
                // Any non-null object is accepted through its toString.
                return (null == arg) ? null : arg.toString();

            case 'c':
                return (null != arg) && (arg instanceof Character) ? arg :
                    new java.lang.Character(toChar(arg));

            case 'j':
                if (null == arg) return null;
                // A ClassNotFoundException from Class.forName is caught by checkArguments and
                // reported as a failure for this argument.
                return java.lang.Class.forName(className).isInstance(arg) ? arg : null;

            case 'o':
                if (null == arg) return null;
                // getDeclaredField searches only the argument's own runtime class, not its
                // superclasses. The value of its field named self, not the argument, must be an
                // instance of the class. A missing or inaccessible field throws and counts as a
                // failure, and a null self fails isInstance.
                java.lang.reflect.Field selfField = arg.getClass().getDeclaredField("self");
                Object target = selfField.get(arg);
                return java.lang.Class.forName(className).isInstance(target) ? target : null;

            default:
                return null;
        }
    }

    //
    // Build an exception based on the result of checkArguments
    //
    static IllegalArgumentException buildException(String methodName, String errors)
    {
        String message = "";
        // Each ':'-ended "signature=index" entry becomes one sentence, joined with " \n".
        // checkArguments stops at its first failure, so it yields one entry; a last entry without
        // ':' is also handled.
        for (int start = 0; start < errors.length();)
        {
            int end = errors.indexOf(':', start);
            if (end == -1)
                end = errors.length();
            if (message.length() > 0)
                message += " \n";
            message += describeArgument(methodName, errors.substring(start, end));
            start = end + 1;
        }

        return new java.lang.IllegalArgumentException(message);
    }

    //
    // Build an error message for a specific argument
    //
    private static String describeArgument(String methodName, String error)
    {
        int separator = error.indexOf('=');
        // The index after '=' is zero-based and shown one-based: for f and "dS=1" the message
        // reads: Tried to call "f(double, java.lang.String[])", but cannot convert argument 2 to
        // the desired type.
        return "Tried to call \"" + describeSignature(methodName, error.substring(0, separator)) +
            "\", but cannot convert argument " + (Integer.parseInt(error.substring(separator + 1)) + 1) +
            " to the desired type.";
    }

    //
    // Describe a method signature
    //
    private static String describeSignature(String methodName, String signature)
    {
        String result = methodName + "(";
        for (int pos = 0; pos < signature.length();)
        {
            if (pos != 0)
                result += ", ";
            char type = signature.charAt(pos);
            String className = null;
            switch (type)
            {
                case 'j':
                case 'o':
                    // Parses the signature the same way as checkArguments, so the listed
                    // parameters line up with the reported index.
                    int end = signature.indexOf(';', pos + 1);
                    className = signature.substring(pos + 1, end);
                    pos = end + 1;
                    break;

                default:
                    ++pos;
            }

            result += typeName(type, className);
        }

        return result + ")";
    }

    //
    // Get the type name described by the parameters 'type' and 'className'
    //
    private static String typeName(char type, String className)
    {
        // A class name from a 'j' or 'o' code takes precedence over the code letter; unknown codes
        // print as Object.
        if (null != className)
            return className;
        switch (type)
        {
            case 'd':
                return "double";
            case 'D':
                return "double[]";
            case 'i':
                return "int";
            case 'I':
                return "int[]";
            case 'l':
                return "long";
            case 'L':
                return "long[]";
            case 'b':
                return "byte";
            case 'B':
                return "byte[]";
            case 'z':
                return "boolean";
            case 'Z':
                return "boolean[]";
            case 't':
                return "java.util.Date";
            case 'T':
                return "java.util.Date[]";
            case 's':
                return "java.lang.String";
            case 'S':
                return "java.lang.String[]";
            case 'c':
                return "char";
            case 'C':
                return "char[]";
            default:
                return "Object";
        }
    }
}
