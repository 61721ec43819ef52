// Small replacement for Cloth Config's AutoConfig API (not the real library): marker for config classes.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
