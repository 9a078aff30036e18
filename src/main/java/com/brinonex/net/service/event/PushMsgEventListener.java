package com.brinonex.net.service.event;

public interface PushMsgEventListener {

    void pushmsgEvent(PushMsgEvent event);
}
