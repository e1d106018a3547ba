// Stand-in for the lzy ImagePicker library (not served here): one picked image as the picker hands it back.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;       // 文件名
    public String path;       // 文件路径
    public long size;         // 文件大小（字节）
    public int width;         // 图片宽度
    public int height;        // 图片高度
    public String mimeType;   // 图片类型
    public long addTime;      // 加入时间
}
