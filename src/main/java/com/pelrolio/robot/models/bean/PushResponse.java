/*
 * Holds two sets of connection values: a nested PushAccount with host, port, id, token and
 * privateKey, and top-level pushUrl, port, uname, token and privateKey. Every field has a getter
 * only.
 */
package com.pelrolio.robot.models.bean;

/**
 * Push connection settings. pushAccount, when it has a host, wins over the top-level values.
 */
public class PushResponse {
    /**
     * A nested object that is null when not filled, so a caller must test it before calling
     * getHost.
     */
    private PushAccount pushAccount;
    private String pushUrl;
    /**
     * An int, so an absent port reads as 0.
     */
    private int port;
    private String uname;
    private String token;
    private String privateKey;

    public PushAccount getPushAccount() {
        return pushAccount;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getPort() {
        return port;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * Push account of this device.
     */
    public static class PushAccount {
        private String host;
        private int port;
        private String id;
        private String token;
        private String privateKey;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }
}
