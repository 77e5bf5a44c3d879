// Stand-in for the outside sync cloud's tag-host API: the editors only hand it on.
package com.server.auditor.ssh.client.sync;

public class TagHostApiAdapter {
}
