/*
 * Shared mutable search state: the current keyword, empty at start, and a page number starting at
 * 1.
 */
package com.welbedor.idphoto2.util;

public class SearchUtils {
    /**
     * 关键词
     */
    public static String KEYWORDS="";
    /**
     * 页码
     */
    public static int PAGEINDEX=1;
}
