/*
 * Gives the two local terminal kinds that the spinner offers, each providing its path hint string
 * for the path field's placeholder.
 */
package app.localconfig;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppController;

enum LocalType {
    SH {
        @Override
        public String getPath() {
            return AppController.getInstance().getString(R.string.path_local_sh_hint);
        }
    },
    CUSTOM {
        @Override
        public String getPath() {
            return AppController.getInstance().getString(R.string.path_local_hint);
        }
    };

    /**
     * The position must be 0 or 1, following the declaration order SH, CUSTOM.
     */
    public static LocalType getLocalType(int position) {
        return values()[position];
    }

    public abstract String getPath();
}
