/*
 * Keeps a single long-lived TCP client connected. initTcp starts a worker HandlerThread, asks
 * AccountMgr's keep-alive call for gateway info, and on a non-null result stores it in mAuthResult
 * and posts a connect that creates or reuses a GameClient and starts it. A self-rescheduling check
 * on the worker thread repeats that request whenever the client is missing or disconnected. Client
 * callbacks arrive through mOnServiceListener: push and online events fan out to the registered
 * listeners, while disconnect and kick drop the client on the worker thread. closeTcp tears all of
 * this down, and the connect step and closeTcp share the instance lock around mAuthResult and the
 * client.
 */
package com.brinonex;

import android.os.Handler;
import android.os.HandlerThread;

import com.brinonex.net.GameClient;
import com.brinonex.net.NetGatewayInfo;
import com.brinonex.net.ConnectionListener;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.result.NetGatewayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TcpManager {

    /**
     * Lazily created by the synchronized getInstance, though the public constructor also allows
     * separate instances.
     */
    private static TcpManager instance;
    private int mTotalSeq = 0;
    private boolean mKeepAliveRequesting = false;
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    private GameClient mGameNetClientBoot;
    private NetGatewayInfo mAuthResult = null;

    private List<PushMsgEventListener> listeners ;
    private List<OnlineEventListener> onlineEventListeners;
    private int mCheckConnectMillis = 0;
    private boolean mCheckTaskStarted;

    public static synchronized TcpManager getInstance() {
        if (instance == null) {
            instance = new TcpManager();
        }
        return instance;
    }

    public TcpManager(){
        listeners = new ArrayList<>();
        onlineEventListeners = new ArrayList<>();
    }

    private int getNextSeq() {
        return ++mTotalSeq;
    }

    public void initTcp() {
        // Returning early while connected keeps repeated calls from issuing new gateway requests.
        if (tcp_isConnect()) {
            return;
        }
        // Rebuilds the worker after closeTcp has quit the thread and nulled the handler, so
        // initTcp can run again after a close.
        if (mWorkThread == null || !mWorkThread.isAlive() || mWorkHandler == null) {
            mWorkThread = new HandlerThread("TcpChannel");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
        getTcpConnectInfo();
        if (!mCheckTaskStarted) {
            // 启动定时检测
            mCheckTaskStarted = true;
            // nextInt(30000) gives 0 to 29999, so the interval is 30000 to 59999 ms, for example
            // 30000 + 12345 = 42345 ms, and it stays fixed until closeTcp resets it.
            mCheckConnectMillis = new Random().nextInt(30 * 1000) + 30 * 1000;//30秒保底
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A stale client is closed before new gateway info is requested; the request
                    // itself is skipped if one is already pending.
                    if (mGameNetClientBoot == null || !mGameNetClientBoot.isConnected()) {
                        if (mGameNetClientBoot != null) {
                            mGameNetClientBoot.close();
                        }
                        getTcpConnectInfo();
                    }
                    // The task reschedules itself indefinitely; only removeCallbacksAndMessages in
                    // closeTcp stops it.
                    mWorkHandler.postDelayed(this, mCheckConnectMillis);
                }
            }, mCheckConnectMillis);
        }
    }

    public void closeTcp(){
        if (mWorkHandler != null) {
            // Drops the periodic check, queued connects and the pending flag reset before the
            // thread quits.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        // Same lock as the connect runnable, so a connect cannot start a client with info that is
        // being cleared.
        synchronized (this) {
            mAuthResult = null;
            tcp_disconnect();
        }
        listeners.clear();
        onlineEventListeners.clear();
        if (mWorkThread != null)
            mWorkThread.quit();
        mWorkThread = null;
        mWorkHandler = null;
        mCheckConnectMillis = 0;
        mCheckTaskStarted = false;
        mKeepAliveRequesting = false;
    }
    /**
     * 获取长连接信息
     */
    private void getTcpConnectInfo() {
        // The flag stops overlapping gateway requests; the 10000 ms reset below clears it even if
        // the callback never arrives, so later checks can retry.
        if (mKeepAliveRequesting) {
            return;
        }
        mKeepAliveRequesting = true;
        if (mWorkHandler != null) {
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mKeepAliveRequesting = false;
                }
            }, 10000);
        }
        AccountMgr.getInstance().startKeepAlive(new NetGatewayListener() {
            @Override
            public void callback(NetGatewayInfo authResult) {
                mKeepAliveRequesting = false;

                // A null result, or a manager already closed, is ignored; the periodic check
                // retries later.
                if(authResult != null && mWorkHandler != null) {
                    mAuthResult = authResult;
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // tcp_connect posts again, so the actual start runs two hops later on
                            // the worker thread.
                            tcp_connect();
                        }
                    });
                }
            }
        });
    }

    private void tcp_connect() {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TcpManager.this) {
                    // mAuthResult may have been cleared by closeTcp or onKick between posting and
                    // running.
                    if (mAuthResult != null) {
                        // The client object is reused across reconnects; only tcp_disconnect nulls
                        // it.
                        if (mGameNetClientBoot == null) {
                            mGameNetClientBoot = new GameClient();
                            mGameNetClientBoot.setListener(mOnServiceListener);
                        }
                        if (!tcp_isConnect()) {
                            mGameNetClientBoot.start(mAuthResult);
                        }
                    }
                }
            }
        });
    }

    /**
     * 断开连接
     *
     * @return boolean
     */
    private boolean tcp_disconnect() {
        if (mGameNetClientBoot != null) {
            mGameNetClientBoot.close();
            mGameNetClientBoot = null;
        }
        return true;
    }

    /**
     * 检查TCP是否连接
     *
     * @return true：已连接；false：未连接
     */
    private boolean tcp_isConnect() {
        return mGameNetClientBoot != null && mGameNetClientBoot.isConnected();
    }

    /**
     * Has no effect when no client exists.
     */
    public void sendPushMsg( int sessionId) {
        if (mGameNetClientBoot != null)
            mGameNetClientBoot.setSessionId(sessionId);
    }


    private ConnectionListener mOnServiceListener = new ConnectionListener() {

        @Override
        public void onPushMsg(PushMsgEvent event) {
            notifyListenerEvent(event);
        }

        @Override
        public void onDisconnect() {
            // The handler is null after closeTcp, so late disconnects are ignored.
            if (mWorkHandler == null) return;
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    tcp_disconnect();
                }
            });

        }

        @Override
        public void onOnline(OnlineEvent event) {
            notifyListenerEvent(event);
        }

        @Override
        public void onKick() {
            if (mWorkHandler == null)
                return;
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the info as well keeps a queued connect from restarting the client;
                    // the next periodic check fetches fresh info.
                    tcp_disconnect();
                    mAuthResult = null;
                }
            });

        }
    };

    /**
     * Objects implementing neither interface are ignored, and one implementing both is added only
     * to the push list because the first branch wins.
     */
    public void addListener(Object listener) {
        if (listener instanceof PushMsgEventListener) {
            PushMsgEventListener pushMsgEventListener = (PushMsgEventListener) listener;
            listeners.add(pushMsgEventListener);
        } else if (listener instanceof OnlineEventListener) {
            OnlineEventListener onlineEventListener = (OnlineEventListener) listener;
            onlineEventListeners.add(onlineEventListener);
        }
    }

    public void notifyListenerEvent(PushMsgEvent event) {

        for (PushMsgEventListener listener : listeners) {
            listener.pushmsgEvent(event);
        }
    }

    public void notifyListenerEvent(OnlineEvent event) {

        for (OnlineEventListener listener : onlineEventListeners) {
            // Status 1 goes to onlineEvent; any other value goes to outlineEvent.
            if (event.getOnlineStatus() == 1) {
                listener.onlineEvent(event);
            } else {
                listener.outlineEvent(event);
            }
        }
    }

}
