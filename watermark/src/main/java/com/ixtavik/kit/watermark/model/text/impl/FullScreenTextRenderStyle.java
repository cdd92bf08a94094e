package com.ixtavik.kit.watermark.model.text.impl;

import com.ixtavik.kit.watermark.model.text.TextRenderStyle;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 全屏文本渲染样式
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FullScreenTextRenderStyle extends TextRenderStyle {

    /**
     * 纵向间距：加在每行文字高度之后（须为正数）
     */
    private int x = 60;

    /**
     * 横向间距：加在每段文字宽度之后（须为正数）
     */
    private int y = 60;

}
