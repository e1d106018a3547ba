// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.util;

public class EmptyUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
