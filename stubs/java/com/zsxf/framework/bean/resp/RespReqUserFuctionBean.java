// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespReqUserFuctionBean extends RespCommon {
    private UserFunction data;

    public UserFunction getData() {
        return data;
    }

    public static class UserFunction {
        private int maxNum;
        private int useNum;
        private long id;

        public int getMaxNum() {
            return maxNum;
        }

        public int getUseNum() {
            return useNum;
        }

        public long getId() {
            return id;
        }
    }
}
