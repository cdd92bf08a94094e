/*
 * Wraps one code generator so every captcha made here uses it: create builds a line-noise captcha
 * image of the given size, swaps in this generator and then draws the code.
 */
package com.ixtavik.kit.captcha.utils;

import cn.hutool.captcha.AbstractCaptcha;
import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.generator.CodeGenerator;

/**
 * 验证码工具
 */
public class CaptchaUtils {

  private final CodeGenerator generator;

  public CaptchaUtils(final CodeGenerator generator) {
    this.generator = generator;
  }

  /**
   * 生成验证码
   *
   * @param width  图片宽
   * @param height 图片高
   * @return 验证码：getCode() 取码，getImageBase64Data() 取图，verify(String) 校验作答
   */
  public AbstractCaptcha create(final int width, final int height) {
    final AbstractCaptcha captcha = CaptchaUtil.createLineCaptcha(width, height);
    captcha.setGenerator(generator);
    // Called after setGenerator so the code comes from this generator, and the returned captcha
    // already holds its code and image.
    captcha.createCode();
    return captcha;
  }
}
