package com.brinonex.net;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;

/**
 * 连接事件监听，由客户端实现；回调在网络线程上执行。
 */
public interface ConnectionListener {

    void onPushMsg(PushMsgEvent event);

    /**
     * 连接断开或异常后仍未恢复
     */
    void onDisconnect();

    void onOnline(OnlineEvent event);

    /**
     * 被网关踢下线（确认失败或在别处登录）
     */
    void onKick();
}
