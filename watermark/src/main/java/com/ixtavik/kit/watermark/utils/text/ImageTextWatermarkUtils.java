/*
 * Narrows the watermarking contract to stamping a text string onto an image, with styles limited
 * to TextRenderStyle subclasses. Every output default is re-overridden with the same
 * render-then-encode body, writing in the original file's format. It adds getTextLength, a width
 * estimate in font-size units that implementations can multiply by the font size to space repeated
 * text.
 */
package com.ixtavik.kit.watermark.utils.text;

import com.ixtavik.kit.watermark.model.text.TextRenderStyle;
import com.ixtavik.kit.watermark.utils.ImageWatermarkUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * 图片类型文本水印
 */
public interface ImageTextWatermarkUtils<S extends TextRenderStyle> extends ImageWatermarkUtils<S, String> {

    /**
     * 生成水印
     *
     * @param originImageFile 原图文
     * @param text            文本水印
     * @return 文件流缓冲
     */
    @Override
    BufferedImage mark(File originImageFile, String text) throws IOException;

    /**
     * 生成水印
     *
     * @param style           样式
     * @param originImageFile 原图文
     * @param text            文本水印
     * @return 文件流缓冲
     */
    @Override
    BufferedImage mark(S style, File originImageFile, String text) throws IOException;

    /**
     * The text is rendered by mark before the try, so a rendering failure leaves the caller's
     * stream unclosed; otherwise the stream is closed after writing.
     */
    @Override
    default void markByStream(File originFile, String text, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(originFile, text);
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    @Override
    default void markByStream(S style, File originFile, String text, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, text);
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    /**
     * The try closes the byte buffer, which has no effect on a ByteArrayOutputStream, so its
     * contents remain available to the caller.
     */
    @Override
    default ByteArrayOutputStream markByStream(File originFile, String text) throws IOException {
        BufferedImage bufferedImage = mark(originFile, text);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    @Override
    default ByteArrayOutputStream markByStream(S style, File originFile, String text) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, text);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    @Override
    default String markByBase64(File originFile, String text) throws IOException {
        ByteArrayOutputStream outputStream = markByStream(originFile, text);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    @Override
    default String markByBase64(S style, File originFile, String text) throws IOException {
        ByteArrayOutputStream outputStream = markByStream(style, originFile, text);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    /**
     * 获取文本长度
     *
     * @param text 文本
     * @return 文本长度
     */
    default int getTextLength(String text) {
        // Starts from the char count and adds one per char taking more than one byte in the
        // platform default charset; under UTF-8 a CJK char takes three bytes and counts twice, an
        // ASCII letter once.
        int length = text.length();
        for (int i = 0; i < text.length(); i++) {
            if (String.valueOf(text.charAt(i)).getBytes().length > 1) {
                length = length + 1;
            }
        }
        // Halves the unit count rounding up: "ab中" gives 3 chars plus 1 extra, 4, so 2; "abc"
        // gives 3, so 2; an empty string gives 0.
        return length % 2 == 0 ? length / 2 : length / 2 + 1;
    }

}
