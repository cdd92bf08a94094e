/*
 * Draws one watermark image, at its own size, onto a copy of an original image at a corner or the
 * center chosen by the style, blended with the style's composite. The overload without a style
 * uses a fresh default style, which places the mark bottom right.
 */
package com.ixtavik.kit.watermark.utils.image.impl;

import com.ixtavik.kit.watermark.model.image.impl.PositionImageRenderStyle;
import com.ixtavik.kit.watermark.utils.image.ImageImageWatermarkUtils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片类型定位图片水印
 */
public class ImagePositionImageWatermarkUtils implements ImageImageWatermarkUtils<PositionImageRenderStyle> {

    @Override
    public BufferedImage mark(File originImageFile, File watermarkImageFile) throws IOException {
        return this.mark(new PositionImageRenderStyle(), originImageFile, watermarkImageFile);
    }

    @Override
    public BufferedImage mark(PositionImageRenderStyle style, File originImageFile, File watermarkImageFile) throws IOException {
        BufferedImage originImage = ImageIO.read(originImageFile);
        BufferedImage watermark = ImageIO.read(watermarkImageFile);
        // ImageIO.read gives null for a file it has no reader for, so that case becomes an
        // IOException naming the unreadable file.
        if (originImage == null || watermark == null) {
            throw new IOException("Not a readable image: " + (originImage == null ? originImageFile : watermarkImageFile));
        }
        int width = originImage.getWidth();
        int height = originImage.getHeight();
        // The copy keeps an alpha channel only when the original has one.
        BufferedImage bufImage = new BufferedImage(width, height,
                originImage.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = bufImage.createGraphics();

        // 图像绘制修改
        graphics2D.drawImage(originImage, 0, 0, width, height, null);

        // 水印位置：水印图按原尺寸贴在所选的角或正中
        int x = width - watermark.getWidth();
        // x and y start as the bottom-right offset: a 300x300 image with a 50x50 mark gives
        // 250,250, CENTER halves it to 125,125, and the left or top cases zero one axis; a mark
        // larger than the image gives negative offsets and is clipped.
        int y = height - watermark.getHeight();
        switch (style.getPosition()) {
            case CENTER -> {
                x = x / 2;
                y = y / 2;
            }
            case TOP_LEFT -> {
                x = 0;
                y = 0;
            }
            case BOTTOM_LEFT -> x = 0;
            case TOP_RIGHT -> y = 0;
            // BOTTOM_RIGHT, and any other value, keeps the bottom-right offset.
            default -> {
            }
        }

        // 图像绘制
        graphics2D.setComposite(style.getComposite());
        // Drawn without scaling, so the mark keeps its own pixel size wherever it lands.
        graphics2D.drawImage(watermark, x, y, null);

        // 图像资源回收释放
        graphics2D.dispose();
        return bufImage;
    }

}
