// Stand-in for the maker's framework com.zsxf.framework (not served).
package com.zsxf.framework.bean.req;

public class ReqAddDevice {
    private String channelId;
    private String deviceNo;
    private String deviceName;
    private String appId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
