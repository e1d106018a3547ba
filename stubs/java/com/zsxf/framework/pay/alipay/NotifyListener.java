// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object obj);

    void error(Object obj);
}
