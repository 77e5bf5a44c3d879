// Stand-in for the outside sync cloud: it only counts the full sync requests.
package com.server.auditor.ssh.client.sync;

public class SyncServiceHelper {
    private int fullSyncRequests;

    public void startFullSync() {
        fullSyncRequests++;
    }

    public int getFullSyncRequests() {
        return fullSyncRequests;
    }
}
