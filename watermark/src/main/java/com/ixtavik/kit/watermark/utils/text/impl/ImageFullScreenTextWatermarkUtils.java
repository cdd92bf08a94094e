/*
 * Draws a text string repeatedly across a copy of the source image as a tilted full-screen
 * watermark. mark reads the file, copies it onto a new canvas of the same size, applies the
 * style's font, colour and composite, rotates 35 degrees counter-clockwise about the centre, then
 * tiles the text in a grid reaching half a dimension past every edge.
 */
package com.ixtavik.kit.watermark.utils.text.impl;

import com.ixtavik.kit.watermark.model.text.impl.FullScreenTextRenderStyle;
import com.ixtavik.kit.watermark.utils.text.ImageTextWatermarkUtils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片类型全屏文本水印
 */
public class ImageFullScreenTextWatermarkUtils implements ImageTextWatermarkUtils<FullScreenTextRenderStyle> {

    @Override
    public BufferedImage mark(File originFile, String text) throws IOException {
        // Uses a freshly constructed FullScreenTextRenderStyle, so every call gets that class's
        // defaults.
        return this.mark(new FullScreenTextRenderStyle(), originFile, text);
    }

    @Override
    public BufferedImage mark(FullScreenTextRenderStyle style, File originFile, String text) throws IOException {
        // ImageIO.read returns null when no reader matches.
        BufferedImage originImage = ImageIO.read(originFile);
        if (originImage == null) {
            throw new IOException("Not a readable image: " + originFile);
        }
        int width = originImage.getWidth();
        int height = originImage.getHeight();
        // A source with alpha keeps it; an opaque one stays TYPE_INT_RGB, so JPEG and BMP still write.
        BufferedImage bufImage = new BufferedImage(width, height,
                originImage.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = bufImage.createGraphics();

        // 图像绘制修改
        graphics2D.drawImage(originImage, 0, 0, width, height, null);

        // 水印文字样式修改
        graphics2D.setFont(style.getFont());
        graphics2D.setColor(style.getColor());
        graphics2D.setComposite(style.getComposite());
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 旋转
        graphics2D.rotate(Math.toRadians(-35), (double) bufImage.getWidth() / 2, (double) bufImage.getHeight() / 2);

        // 图像绘制
        int x = -width / 2;
        // Horizontal step is font size times the estimated text length: size 14 with "ab中" (length
        // 2) gives 28 px, plus the style's y gap.
        int waterMarkWidth = style.getFont().getSize() * this.getTextLength(text);
        int waterMarkHeight = style.getFont().getSize();
        // Both loops run from minus half to 1.5 times the dimension; a 400-wide image gets x from
        // -200 up to below 600. The steps must stay positive for the loops to end.
        while (x < width * 1.5) {
            int y = -height / 2;
            while (y < height * 1.5) {
                // 文字
                graphics2D.drawString(text, x, y);
                y += waterMarkHeight + style.getX();
            }
            x += waterMarkWidth + style.getY();
        }

        // 图像资源回收释放
        graphics2D.dispose();
        return bufImage;
    }

}
