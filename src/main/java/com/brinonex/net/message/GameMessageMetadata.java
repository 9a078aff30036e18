package com.brinonex.net.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息元数据：消息id、方向和所属服务。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameMessageMetadata {

    int messageId();

    EnumMesasageType messageType();

    int serviceId();
}
