/*
 * Abstract base for text watermark styles carrying colour, font and alpha composite, read through
 * Lombok getters.
 */
package com.ixtavik.kit.watermark.model.text;

import lombok.Data;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;

/**
 * 文本渲染样式
 */
@Data
public abstract class TextRenderStyle {

    /**
     * 颜色
     */
    private Color color;

    /**
     * 字体样式
     */
    private Font font;

    /**
     * 透明度
     */
    private AlphaComposite composite;

    public TextRenderStyle() {
        this.color = Color.DARK_GRAY;
        // If this font name is not installed, AWT falls back to a default face; the size 14 is
        // kept.
        this.font = new Font("微软雅黑", Font.PLAIN, 14);
        this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
    }

}
