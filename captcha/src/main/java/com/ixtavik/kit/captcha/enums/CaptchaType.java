/*
 * Pairs each captcha type with one CaptchaUtils, built once when the enum loads and shared by
 * every caller of getUtils: CHAR draws four random letters or digits, ARITHMETIC a short sum
 * answered by its result.
 */
package com.ixtavik.kit.captcha.enums;

import cn.hutool.captcha.generator.MathGenerator;
import cn.hutool.captcha.generator.RandomGenerator;
import com.ixtavik.kit.captcha.utils.CaptchaUtils;

/**
 * 验证码类型
 */
public enum CaptchaType {

  /**
   * 字符验证码：字母和数字，默认
   */
  CHAR(new CaptchaUtils(new RandomGenerator(4))),

  /**
   * 算术验证码：一道小算式（如 12+3=），以其结果作答
   */
  ARITHMETIC(new CaptchaUtils(new MathGenerator()));

  private final CaptchaUtils utils;

  CaptchaType(final CaptchaUtils utils) {
    this.utils = utils;
  }

  public CaptchaUtils getUtils() {
    return utils;
  }
}
