package com.ixtavik.kit.watermark.enums;

/**
 * 水印位置
 */
public enum WatermarkPosition {

    /**
     * 居中
     */
    CENTER,

    /**
     * 左上
     */
    TOP_LEFT,

    /**
     * 左下
     */
    BOTTOM_LEFT,

    /**
     * 右上
     */
    TOP_RIGHT,

    /**
     * 右下
     */
    BOTTOM_RIGHT;

}
