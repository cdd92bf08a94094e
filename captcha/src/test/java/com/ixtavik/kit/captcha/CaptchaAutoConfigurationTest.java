/*
 * Starts a bare auto-configured Spring context and checks the CaptchaUtils bean it yields: by
 * default a four-character letter-and-digit code drawn at the asked size, and with
 * kit.captcha.type=ARITHMETIC a sum whose result is the answer. In both cases the captcha must
 * accept its own answer and reject a wrong one.
 */
package com.ixtavik.kit.captcha;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.captcha.AbstractCaptcha;
import com.ixtavik.kit.captcha.utils.CaptchaUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class CaptchaAutoConfigurationTest {

  @EnableAutoConfiguration
  static class App {
  }

  private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(App.class);

  @Test
  void charCaptchaIsTheDefaultAndVerifiesOnlyItsOwnCode() {
    runner.run(context -> {
      AbstractCaptcha captcha = context.getBean(CaptchaUtils.class).create(130, 48);
      assertThat(captcha.getCode()).matches("[a-zA-Z0-9]{4}");
      assertThat(captcha.verify(captcha.getCode())).isTrue();
      assertThat(captcha.verify("????")).isFalse();
      // The image comes as a data URI; cutting the PNG prefix leaves plain Base64, which decodes
      // to a picture whose size must be the requested 130x48.
      String base64 = captcha.getImageBase64Data().substring("data:image/png;base64,".length());
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
      assertThat(image.getWidth()).isEqualTo(130);
      assertThat(image.getHeight()).isEqualTo(48);
    });
  }

  @Test
  void arithmeticCaptchaIsAnsweredByItsResult() {
    runner.withPropertyValues("kit.captcha.type=ARITHMETIC").run(context -> {
      AbstractCaptcha captcha = context.getBean(CaptchaUtils.class).create(130, 48);
      // An arithmetic code reads like 12+3= with optional spaces; the groups give both numbers and
      // the sign, so 12+3= yields 15, which must verify, while 16 must not.
      Matcher sum = Pattern.compile("(\\d+) *([-+*]) *(\\d+) *=").matcher(captcha.getCode());
      assertThat(sum.matches()).as(captcha.getCode()).isTrue();
      int a = Integer.parseInt(sum.group(1));
      int b = Integer.parseInt(sum.group(3));
      int result = switch (sum.group(2)) {
        case "+" -> a + b;
        case "-" -> a - b;
        // The pattern only allows +, - or *, so anything reaching this branch is a product.
        default -> a * b;
      };
      assertThat(captcha.verify(String.valueOf(result))).isTrue();
      assertThat(captcha.verify(String.valueOf(result + 1))).isFalse();
    });
  }
}
