// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean;

public class ResponseBaseUtils {

    /** The server stand-in answers plain JSON, so the body is returned as it comes. */
    public static String getRealResponse(String response) {
        return response;
    }
}
