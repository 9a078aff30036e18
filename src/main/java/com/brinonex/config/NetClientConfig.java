package com.brinonex.config;

import com.brinonex.net.GameClient;

/**
 * Connection settings with defaults localhost:6888 and a 2048-byte buffer. Setters return this so
 * calls can be chained.
 */
public class NetClientConfig {
    /**
     * 通道对象
     */
    private GameClient client;
    /**
     * 最大连接数
     */
    private int maxConnections = 16;
    /**
     * 工作线程数。默认10
     */
    private int workerCount = 10;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * token id
     */
    private String token;
    /**
     * 地址
     */
    private String host = "localhost";
    /**
     * 端口
     */
    private int port = 6888;
    /**
     * 保活
     */
    private boolean keepAlive = true;
    /**
     * 重联次数
     */
    private int retryCount;
    /**
     * 网关访问地址
     */
    private String gatewayUrl = System.getProperty("host.gatewayUrl", "http://127.0.0.1:8556/") + "api/user/selectGameNetGateway";

    /**
     * 缓冲区大小。默认2kb
     */
    private int bufferSize = 2048;

    public GameClient getClient() {
        return client;
    }

    public NetClientConfig setClient(GameClient client) {
        this.client = client;
        return this;
    }

    /**
     * 获取设备id [phoneId]
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 设备id
     *
     * @return {@link NetClientConfig}
     */
    public NetClientConfig setDeviceId(String phoneId) {
        this.deviceId = phoneId;
        return this;
    }

    /**
     * 获取 token id [token]
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置 token id
     *
     * @return {@link NetClientConfig}
     */
    public NetClientConfig setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * 获取地址 host
     */
    public String getHost() {
        return host;
    }

    /**
     * 设置 地址
     *
     * @return {@link NetClientConfig}
     */
    public NetClientConfig setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * 获取端口号 port
     */
    public int getPort() {
        return port;
    }

    /**
     * 设置 端口
     *
     * @return {@link NetClientConfig}
     */
    public NetClientConfig setPort(int port) {
        // No range check is made on the port.
        this.port = port;
        return this;
    }

    /**
     * There is no setter, so this stays at its default of 0.
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * There is no setter, so this is always 2048.
     */
    public int getBufferSize() {
        return bufferSize;
    }
}
