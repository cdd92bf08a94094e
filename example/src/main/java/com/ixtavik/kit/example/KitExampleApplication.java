/*
 * Command-line front end to the kit: Spring Boot builds the captcha, IP and Redis beans, then run
 * takes the command from the first non-option argument, does that one job with the remaining
 * arguments and returns. Options such as --kit.captcha.type=ARITHMETIC are Spring settings, so
 * they shape the beans before run reads the arguments.
 */
package com.ixtavik.kit.example;

import cn.hutool.captcha.AbstractCaptcha;
import com.ixtavik.kit.captcha.properties.CaptchaProperties;
import com.ixtavik.kit.captcha.utils.CaptchaUtils;
import com.ixtavik.kit.ip.config.IpSearcher;
import com.ixtavik.kit.ip.model.IpInfo;
import com.ixtavik.kit.watermark.enums.WatermarkPosition;
import com.ixtavik.kit.watermark.model.image.impl.PositionImageRenderStyle;
import com.ixtavik.kit.watermark.utils.image.impl.ImagePositionImageWatermarkUtils;
import com.ixtavik.kit.watermark.utils.text.impl.ImageFullScreenTextWatermarkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Runs one of the kit's jobs, named by the first argument, and ends.
 */
@SpringBootApplication
public class KitExampleApplication implements ApplicationRunner {

    /**
     * Printed whenever the command is unknown, missing or given too few arguments.
     */
    private static final String USAGE = """
            usage: java -jar kit-example.jar COMMAND [ARGS] [--setting=value ...]
              captcha                                   [--kit.captcha.type=ARITHMETIC]
              ip ADDRESS...                             [--kit.ip.db-path=file:...]
              redis KEY VALUE                           [--kit.redis.prefix=...] [--spring.data.redis.port=...]
              text-watermark IMAGE TEXT OUT
              image-watermark IMAGE MARK OUT [POSITION] (CENTER, TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT)""";

    private final CaptchaProperties captchaProperties;

    private final CaptchaUtils captchaUtils;

    private final IpSearcher ipSearcher;

    private final RedisTemplate<String, Object> redisTemplate;

    public KitExampleApplication(CaptchaProperties captchaProperties, CaptchaUtils captchaUtils, IpSearcher ipSearcher,
                                 RedisTemplate<String, Object> redisTemplate) {
        this.captchaProperties = captchaProperties;
        this.captchaUtils = captchaUtils;
        this.ipSearcher = ipSearcher;
        this.redisTemplate = redisTemplate;
    }

    public static void main(String[] args) {
        // SpringApplication.exit closes the context once run has returned and gives the exit code
        // that System.exit ends the process with.
        System.exit(SpringApplication.exit(SpringApplication.run(KitExampleApplication.class, args)));
    }

    @Override
    public void run(ApplicationArguments arguments) throws Exception {
        // Only non-option arguments count; --name=value pairs go to Spring's settings, so "captcha
        // --kit.captcha.type=ARITHMETIC" leaves one argument here.
        List<String> args = arguments.getNonOptionArgs();
        String command = args.isEmpty() ? "" : args.get(0);
        int needed = switch (command) {
            case "ip" -> 2;
            case "redis" -> 3;
            case "text-watermark", "image-watermark" -> 4;
            default -> 1;
        };
        if (args.size() < needed) {
            // Too few arguments empty the command, so the switch below falls to printing the
            // usage.
            command = "";
        }
        switch (command) {
            case "captcha" -> {
                AbstractCaptcha captcha = captchaUtils.create(130, 48);
                System.out.println("type: " + captchaProperties.getType());
                System.out.println("code: " + captcha.getCode());
                System.out.println("image: " + captcha.getImageBase64Data());
            }
            // Each argument after ip is looked up in turn; a null from the searcher is reported as
            // not a valid address.
            case "ip" -> args.subList(1, args.size()).forEach(ip -> {
                IpInfo ipInfo = ipSearcher.parser(ip);
                System.out.println(ip + ": " + (ipInfo == null ? "not a valid IPv4 address" : ipInfo));
            });
            case "redis" -> {
                // The key goes through the template's key serializer, so the value lands under any
                // configured prefix.
                redisTemplate.opsForValue().set(args.get(1), args.get(2));
                // A raw connection bypasses that serializer, so matching *KEY shows the name as
                // actually stored, e.g. demo:user:1 for prefix demo: and key user:1; other keys
                // ending the same way are listed too.
                byte[] pattern = ("*" + args.get(1)).getBytes(StandardCharsets.UTF_8);
                redisTemplate.execute((RedisCallback<Void>) connection -> {
                    connection.keyCommands().keys(pattern).forEach(key ->
                            System.out.println("stored in Redis as: " + new String(key, StandardCharsets.UTF_8)));
                    return null;
                });
                // Reading through the template adds the prefix again and decodes the stored JSON.
                System.out.println("read back: " + redisTemplate.opsForValue().get(args.get(1)));
            }
            case "text-watermark" -> new ImageFullScreenTextWatermarkUtils()
                    .markByStream(new File(args.get(1)), args.get(2), new FileOutputStream(args.get(3)));
            case "image-watermark" -> {
                PositionImageRenderStyle style = new PositionImageRenderStyle();
                // Without POSITION the style keeps its bottom-right default; valueOf needs the
                // exact upper-case name and throws on anything else.
                if (args.size() > 4) {
                    style.setPosition(WatermarkPosition.valueOf(args.get(4)));
                }
                new ImagePositionImageWatermarkUtils()
                        .markByStream(style, new File(args.get(1)), new File(args.get(2)), new FileOutputStream(args.get(3)));
            }
            default -> System.out.println(USAGE);
        }
    }

}
