/*
 * Exercises both watermark tools on PNG files generated in a temporary folder. Full-screen text
 * must change every 100x100 block of a white 400x300 image and keep its size through the image,
 * stream and Base64 outputs; a black 50x50 mark must land top left, in the center or, by default,
 * bottom right of a white 300x300 image while leaving the far area untouched. Changes are found by
 * comparing pixels with the plain background color.
 */
package com.ixtavik.kit.watermark;

import static org.assertj.core.api.Assertions.assertThat;

import com.ixtavik.kit.watermark.enums.WatermarkPosition;
import com.ixtavik.kit.watermark.model.image.impl.PositionImageRenderStyle;
import com.ixtavik.kit.watermark.utils.image.impl.ImagePositionImageWatermarkUtils;
import com.ixtavik.kit.watermark.utils.text.impl.ImageFullScreenTextWatermarkUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatermarkUtilsTest {

    @TempDir
    Path dir;

    @Test
    void fullScreenTextCoversTheWholeImage() throws IOException {
        File origin = png("origin.png", 400, 300, Color.WHITE);
        ImageFullScreenTextWatermarkUtils utils = new ImageFullScreenTextWatermarkUtils();

        BufferedImage marked = utils.mark(origin, "水印 watermark");
        assertThat(marked.getWidth()).isEqualTo(400);
        assertThat(marked.getHeight()).isEqualTo(300);
        // Testing every block rather than a single pixel shows the text covers the whole image
        // rather than sitting in one place.
        for (int x = 0; x < 400; x += 100) {
            for (int y = 0; y < 300; y += 100) {
                assertThat(changed(marked, x, y, 100, 100, Color.WHITE)).as("block at %d,%d", x, y).isTrue();
            }
        }

        File out = dir.resolve("out.png").toFile();
        // Reading the written file back confirms a valid image of the original width.
        utils.markByStream(origin, "水印", new FileOutputStream(out));
        assertThat(ImageIO.read(out).getWidth()).isEqualTo(400);

        // The result decodes directly, so markByBase64 gives bare Base64 with no data-URI prefix.
        byte[] decoded = Base64.getDecoder().decode(utils.markByBase64(origin, "水印"));
        assertThat(ImageIO.read(new ByteArrayInputStream(decoded)).getHeight()).isEqualTo(300);
    }

    @Test
    void imageWatermarkLandsAtItsPosition() throws IOException {
        File origin = png("origin.png", 300, 300, Color.WHITE);
        File mark = png("mark.png", 50, 50, Color.BLACK);
        ImagePositionImageWatermarkUtils utils = new ImagePositionImageWatermarkUtils();

        PositionImageRenderStyle style = new PositionImageRenderStyle();
        style.setPosition(WatermarkPosition.TOP_LEFT);
        BufferedImage topLeft = utils.mark(style, origin, mark);
        assertThat(changed(topLeft, 0, 0, 50, 50, Color.WHITE)).isTrue();
        assertThat(changed(topLeft, 250, 250, 50, 50, Color.WHITE)).isFalse();

        style.setPosition(WatermarkPosition.CENTER);
        BufferedImage center = utils.mark(style, origin, mark);
        // CENTER puts the 50x50 mark at 125 to 175 on both axes, so the 20x20 box at 140 to 160
        // lies inside it.
        assertThat(changed(center, 140, 140, 20, 20, Color.WHITE)).isTrue();
        assertThat(changed(center, 0, 0, 50, 50, Color.WHITE)).isFalse();

        // The overload without a style falls back to bottom right, covering 250 to 300 on both
        // axes, so the rest must stay white.
        BufferedImage bottomRight = utils.mark(origin, mark);
        assertThat(changed(bottomRight, 250, 250, 50, 50, Color.WHITE)).isTrue();
        assertThat(changed(bottomRight, 0, 0, 250, 250, Color.WHITE)).isFalse();
    }

    private File png(String name, int width, int height, Color color) throws IOException {
        // TYPE_INT_RGB has no alpha, so the marked copies are RGB too and getRGB compares opaque
        // colors.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = image.createGraphics();
        graphics2D.setColor(color);
        graphics2D.fillRect(0, 0, width, height);
        graphics2D.dispose();
        File file = dir.resolve(name).toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Returns true at the first pixel whose RGB differs from was, so one changed pixel is enough;
     * the box must lie inside the image, or getRGB throws.
     */
    private static boolean changed(BufferedImage image, int x0, int y0, int width, int height, Color was) {
        for (int x = x0; x < x0 + width; x++) {
            for (int y = y0; y < y0 + height; y++) {
                if (image.getRGB(x, y) != was.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

}
