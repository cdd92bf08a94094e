package com.ixtavik.kit.watermark.model.image.impl;

import com.ixtavik.kit.watermark.enums.WatermarkPosition;
import com.ixtavik.kit.watermark.model.image.ImageRenderStyle;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定位图片渲染样式
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PositionImageRenderStyle extends ImageRenderStyle {

    /**
     * 水印位置，默认右下
     */
    private WatermarkPosition position = WatermarkPosition.BOTTOM_RIGHT;

}
