/*
 * Per-connection SSH settings on top of the remote connection properties: environment variables,
 * proxy, mosh use and server command, agent forwarding and a host chain. Each is held in a field
 * with a plain getter and setter that does no checking.
 */
package com.server.auditor.ssh.client.models.properties;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.proxy.Proxy;

public class SshProperties extends ConnectionRemoteProperties {
    private String environmentVariables;
    private Proxy proxy;
    /**
     * Primitive, so a new instance starts with mosh off and the value can never be unset.
     */
    private boolean useMosh;
    private String moshServerCommand;
    /**
     * Boxed so that null means there is no own value. The agent forwarding editor then shows the
     * group's value and keeps null in place unless the switch is moved away from it.
     */
    private Boolean agentForwarding;
    private ChainingHost chainingHost;

    public String getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public boolean isUseMosh() {
        return useMosh;
    }

    public void setUseMosh(boolean useMosh) {
        this.useMosh = useMosh;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    public Boolean getAgentForwarding() {
        return agentForwarding;
    }

    public void setAgentForwarding(Boolean agentForwarding) {
        this.agentForwarding = agentForwarding;
    }

    public ChainingHost getChainingHost() {
        return chainingHost;
    }

    public void setChainingHost(ChainingHost chainingHost) {
        this.chainingHost = chainingHost;
    }
}
