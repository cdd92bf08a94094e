/*
 * Abstract base holding the alpha composite used to blend an image watermark, preset to
 * source-over at 60% opacity.
 */
package com.ixtavik.kit.watermark.model.image;

import lombok.Data;

import java.awt.AlphaComposite;

/**
 * 图片渲染样式
 */
@Data
public abstract class ImageRenderStyle {

    /**
     * 透明度（0~1）
     */
    private AlphaComposite composite;

    public ImageRenderStyle() {
        this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
    }

}
