// Small replacement for Cloth Config's AutoConfig API (not the real library): names a config class.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    /** File name under config/ (without .json) and the translation-key segment. */
    String name();
}
