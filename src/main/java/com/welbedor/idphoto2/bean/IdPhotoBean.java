/*
 * Describes one id-photo spec: size in millimetres and pixels, ppi, a print flag, optional
 * file-size bounds and the allowed background colors. It is Serializable together with its nested
 * color type, so a whole spec, including its colour list, can travel between screens. Nothing here
 * computes or cross-checks the values.
 */
package com.welbedor.idphoto2.bean;

import java.io.Serializable;
import java.util.List;

public class IdPhotoBean implements Serializable {

    private int code;
    /**
     * These two are boxed so they can be null when no bound is given; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer file_size_max;
    private Integer file_size_min;
    /**
     * The millimetre, pixel and ppi fields are stored independently, and the class never checks
     * that they agree.
     */
    private int height_mm;
    private int height_px;
    private int is_print;
    private int ppi;
    private int spec_id;
    private String spec_name;
    private int width_mm;
    private int width_px;
    /**
     * May be null if never set, and the list reference is kept as given.
     */
    private List<BackgroundColorBean> background_color;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Integer getFile_size_max() {
        return file_size_max;
    }

    public void setFile_size_max(Integer file_size_max) {
        this.file_size_max = file_size_max;
    }

    public Integer getFile_size_min() {
        return file_size_min;
    }

    public void setFile_size_min(Integer file_size_min) {
        this.file_size_min = file_size_min;
    }

    public int getHeight_mm() {
        return height_mm;
    }

    public void setHeight_mm(int height_mm) {
        this.height_mm = height_mm;
    }

    public int getHeight_px() {
        return height_px;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public int getIs_print() {
        return is_print;
    }

    public void setIs_print(int is_print) {
        this.is_print = is_print;
    }

    public int getPpi() {
        return ppi;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public int getWidth_mm() {
        return width_mm;
    }

    public void setWidth_mm(int width_mm) {
        this.width_mm = width_mm;
    }

    public int getWidth_px() {
        return width_px;
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }

    public List<BackgroundColorBean> getBackground_color() {
        return background_color;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list change this spec.
     */
    public void setBackground_color(List<BackgroundColorBean> background_color) {
        this.background_color = background_color;
    }

    /**
     * One allowed background: a display name plus two int colour fields, used as given.
     */
    public static class BackgroundColorBean implements Serializable {

        /**
         * Both int fields default to 0 when unset, which cannot be told apart from an explicit 0.
         */
        private int enc_color;
        private String color_name;
        private int start_color;

        public int getEnc_color() {
            return enc_color;
        }

        public void setEnc_color(int enc_color) {
            this.enc_color = enc_color;
        }

        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public int getStart_color() {
            return start_color;
        }

        public void setStart_color(int start_color) {
            this.start_color = start_color;
        }
    }
}
