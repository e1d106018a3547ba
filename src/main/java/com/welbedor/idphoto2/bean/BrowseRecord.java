/*
 * Groups what a browse screen needs: a list of saved id-photo records, the photo spec they were
 * made with, and one Base64 string. Each IdPhotoRecord keeps one saved result twice, as Base64
 * text for the photo and print layout and as decoded Bitmaps for display. All members are plain
 * fields with getters and setters, with no checks or copying.
 */
package com.welbedor.idphoto2.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class BrowseRecord {

    private List<IdPhotoRecord> mIdPhotoRecordList;
    private IdPhotoBean idPhotoBean;
    /**
     * A single Base64 string kept apart from the per-record images; nothing here ties it to any
     * record.
     */
    private String base64;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public IdPhotoBean getIdPhotoBean() {
        return idPhotoBean;
    }

    public void setIdPhotoBean(IdPhotoBean idPhotoBean) {
        this.idPhotoBean = idPhotoBean;
    }

    public List<IdPhotoRecord> getIdPhotoRecordList() {
        return mIdPhotoRecordList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getIdPhotoRecordList.
     */
    public void setIdPhotoRecordList(List<IdPhotoRecord> idPhotoRecordList) {
        this.mIdPhotoRecordList = idPhotoRecordList;
    }

    /**
     * Implements Serializable so records can be passed as extras, but the record is only
     * serializable as a whole if every field holding a value is.
     */
    public static class IdPhotoRecord implements Serializable {
        private String colorName;//背景颜色名字
        private String dress;//衣服
        /**
         * Both images are kept as Base64 strings, so they must be decoded before display.
         */
        private String idPhotoImage;//证件照Base64码
        private String printLayoutImage;//版式Base64码
        private String createDate;//时间

        /**
         * These Bitmaps are the decoded form kept alongside the strings; nothing here keeps the
         * two in step.
         */
        private Bitmap previewImage;//预览图
        private Bitmap originalImage;//原始图

        public Bitmap getOriginalImage() {
            return originalImage;
        }

        public void setOriginalImage(Bitmap originalImage) {
            this.originalImage = originalImage;
        }

        public Bitmap getPreviewImage() {
            return previewImage;
        }

        public void setPreviewImage(Bitmap previewImage) {
            this.previewImage = previewImage;
        }

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public String getDress() {
            return dress;
        }

        public void setDress(String dress) {
            this.dress = dress;
        }

        public String getIdPhotoImage() {
            return idPhotoImage;
        }

        public void setIdPhotoImage(String idPhotoImage) {
            this.idPhotoImage = idPhotoImage;
        }

        public String getPrintLayoutImage() {
            return printLayoutImage;
        }

        public void setPrintLayoutImage(String printLayoutImage) {
            this.printLayoutImage = printLayoutImage;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * The date is a free-form string, and no parsing or format check happens here.
         */
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
