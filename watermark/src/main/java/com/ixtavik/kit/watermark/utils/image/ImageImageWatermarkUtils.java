/*
 * Narrows the generic watermarking contract to images stamped with another image file, with styles
 * limited to ImageRenderStyle subclasses. It redeclares both mark methods with names for the two
 * files and re-overrides every inherited default with the same bodies, so the output path is
 * unchanged: mark renders, ImageIO encodes in the original file's format, and the Base64 methods
 * reuse the in-memory stream. Because the bodies are copies, a change to output handling in the
 * parent has no effect here unless repeated in this interface.
 */
package com.ixtavik.kit.watermark.utils.image;

import com.ixtavik.kit.watermark.model.image.ImageRenderStyle;
import com.ixtavik.kit.watermark.utils.ImageWatermarkUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * 图片类型图片水印
 */
public interface ImageImageWatermarkUtils<S extends ImageRenderStyle> extends ImageWatermarkUtils<S, File> {

    /**
     * 生成水印
     *
     * @param originImageFile    原图文
     * @param watermarkImageFile 水印图
     * @return 文件流缓冲
     */
    @Override
    BufferedImage mark(File originImageFile, File watermarkImageFile) throws IOException;

    /**
     * 生成水印
     *
     * @param style              样式
     * @param originImageFile    原图文
     * @param watermarkImageFile 水印图
     * @return 文件流缓冲
     */
    @Override
    BufferedImage mark(S style, File originImageFile, File watermarkImageFile) throws IOException;

    /**
     * Only originFile decides the output format; the watermark file's own type plays no part in
     * encoding.
     */
    @Override
    default void markByStream(File originFile, File watermarkFile, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(originFile, watermarkFile);
        // This closes the caller's stream even though this method did not open it. If the format
        // has no ImageIO writer, an IOException is thrown.
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    /**
     * Styled counterpart of the method above, passing the caller's style straight to mark.
     */
    @Override
    default void markByStream(S style, File originFile, File watermarkFile, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, watermarkFile);
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    /**
     * The returned buffer stays readable after the try closes it, because closing a
     * ByteArrayOutputStream does nothing; callers can use toByteArray or writeTo on it.
     */
    @Override
    default ByteArrayOutputStream markByStream(File originFile, File watermarkFile) throws IOException {
        BufferedImage bufferedImage = mark(originFile, watermarkFile);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    @Override
    default ByteArrayOutputStream markByStream(S style, File originFile, File watermarkFile) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, watermarkFile);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    /**
     * Base64 of the encoded image bytes, taken from the buffer returned above. An unwritable
     * format gives an IOException.
     */
    @Override
    default String markByBase64(File originFile, File watermarkFile) throws IOException {
        // Base64 output is 4 characters for every 3 bytes, so a 30,000-byte encoded image yields a
        // 40,000-character string.
        ByteArrayOutputStream outputStream = markByStream(originFile, watermarkFile);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    /**
     * Same path with an explicit style passed through to mark.
     */
    @Override
    default String markByBase64(S style, File originFile, File watermarkFile) throws IOException {
        ByteArrayOutputStream outputStream = markByStream(style, originFile, watermarkFile);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

}
