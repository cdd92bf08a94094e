/*
 * Holds the settings bound under the kit.captcha prefix; its one setting, the captcha type,
 * decides which utility instance the configuration exposes.
 */
package com.ixtavik.kit.captcha.properties;

import com.ixtavik.kit.captcha.enums.CaptchaType;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(CaptchaProperties.PREFIX)
public class CaptchaProperties {

  public static final String PREFIX = "kit.captcha";

  /**
   * Defaults to CHAR when no type is configured.
   */
  private CaptchaType type = CaptchaType.CHAR;

  public CaptchaType getType() {
    return type;
  }

  public void setType(final CaptchaType type) {
    this.type = type;
  }
}
