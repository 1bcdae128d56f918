package com.pelrolio.robot.push;

/**
 * Where and as whom the push connection logs in: the push server's host and port, the device id
 * and its token. The private key is kept with the account but is not sent.
 */
public class ServerConfig {

    private String hostName;
    private int port;
    private String deviceid;
    private String token;
    private String privateKey;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
