/*
 * Wraps a byte array in a Binder so the reference can be put in a Bundle, and getBytes returns
 * that array.
 */
package com.welbedor.idphoto2.util;

import android.os.Binder;

/**
 * 通过 Bundle.putBinder 在页面间传大图片数据，绕开 Intent 的大小限制（同进程内）
 */
public class BigBinder extends Binder {
    private final byte[] bytes;

    public BigBinder(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
