// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.ad;

public interface AdCallBackListener {
    void success(String obj);

    void onTimeout(String obj);

    void fail(String errorMsg);

    void error(String errorMsg);

    void close(String obj);
}
