package com.ixtavik.kit.captcha.properties;

import com.ixtavik.kit.captcha.enums.CaptchaType;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binds settings under the kit.captcha prefix, so kit.captcha.type sets the captcha type.
 */
@ConfigurationProperties(CaptchaProperties.PREFIX)
@Getter
@Setter
public class CaptchaProperties {

    public static final String PREFIX = "kit.captcha";

    /**
     * 验证码类型，默认字符验证码
     */
    private CaptchaType type = CaptchaType.CHAR;

}
