package cn.zensaro.base.config;

/** The app key under its other name; see {@link cn.zensaro.core.config.AppConfig}. */
public class AppConfig extends cn.zensaro.core.config.AppConfig {
}
