/*
 * Defines watermarking of an image file with a resource of type R, optionally styled by S, and
 * builds every output form on the two abstract mark methods. Each markByStream default renders
 * with mark, then has ImageIO encode the image in the format named by the original file's
 * extension; markByBase64 encodes the in-memory variant's bytes.
 */
package com.ixtavik.kit.watermark.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * 图片水印
 */
public interface ImageWatermarkUtils<S, R> {

    /**
     * 生成水印
     *
     * @param originFile 源文件
     * @param resource   资源
     * @return 文件流缓冲
     */
    BufferedImage mark(File originFile, R resource) throws IOException;

    /**
     * 生成水印
     *
     * @param style      样式
     * @param originFile 源文件
     * @param resource   资源
     * @return 文件流缓冲
     */
    BufferedImage mark(S style, File originFile, R resource) throws IOException;

    /**
     * The whole image is rendered before the try, so if mark throws, the caller's stream is left
     * open.
     */
    default void markByStream(File originFile, R resource, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(originFile, resource);
        // This closes the caller's stream after writing. If ImageIO has no writer for the format,
        // an IOException is thrown.
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    /**
     * Same as the stream-writing variant above, but passes an explicit style through to mark.
     */
    default void markByStream(S style, File originFile, R resource, OutputStream outputStream) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, resource);
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
    }

    /**
     * Closing a ByteArrayOutputStream has no effect, so the buffer returned after the try still
     * yields its bytes through toByteArray.
     */
    default ByteArrayOutputStream markByStream(File originFile, R resource) throws IOException {
        BufferedImage bufferedImage = mark(originFile, resource);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    default ByteArrayOutputStream markByStream(S style, File originFile, R resource) throws IOException {
        BufferedImage bufferedImage = mark(style, originFile, resource);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (outputStream) {
            if (!ImageIO.write(bufferedImage, getFormatName(originFile), outputStream)) {
                throw new IOException("No image writer for format: " + getFormatName(originFile));
            }
        }
        return outputStream;
    }

    /**
     * Encodes the buffered bytes with the basic Base64 alphabet, producing a single line with no
     * wrapping.
     */
    default String markByBase64(File originFile, R resource) throws IOException {
        ByteArrayOutputStream outputStream = markByStream(originFile, resource);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    default String markByBase64(S style, File originFile, R resource) throws IOException {
        ByteArrayOutputStream outputStream = markByStream(style, originFile, resource);
        return Base64.getEncoder().encodeToString(outputStream.toByteArray());
    }

    /**
     * Returns the text after the last dot, so "a.b.png" gives "png"; with no dot, lastIndexOf is
     * -1, the substring starts at 0, and the whole file name becomes the format name.
     */
    default String getFormatName(File originFile) {
        return originFile.getName().substring(originFile.getName().lastIndexOf(".") + 1);
    }

}
