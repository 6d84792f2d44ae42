package com.velnorel.webapp.model;

/**
 * 链接配置
 */
public class ModelLinkConfig {
}
