/*
 * Shows a proxy form built from the arguments newInstance writes. On save it builds a new Proxy
 * from the fields, hands it to the listener and then pops the back stack. The proxy argument only
 * pre-fills the form, while the identity id argument is read at save time by storedIdentity. The
 * result goes only to the listener; nothing here writes to storage.
 */
package proxysettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.proxy.Proxy
import storage.StorageProvider

/**
 * Edits a proxy: type, host, port and credentials. Typed credentials become the proxy's own
 * (inline) identity; with none typed, the stored identity passed as identityId is kept.
 */
class ProxySettingsFragment : Fragment() {

    fun interface OnProxySavedListener {
        fun onProxySaved(proxy: Proxy?)
    }

    private var listener: OnProxySavedListener? = null

    fun setOnProxySavedListener(listener: OnProxySavedListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.proxy_settings_fragment, container, false)
        val type = view.findViewById<Spinner>(R.id.proxy_type_spinner)!!
        val host = view.findViewById<EditText>(R.id.proxy_host_edit_text)!!
        val port = view.findViewById<EditText>(R.id.proxy_port_edit_text)!!
        val username = view.findViewById<EditText>(R.id.proxy_username_edit_text)!!
        val password = view.findViewById<EditText>(R.id.proxy_password_edit_text)!!
        type.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, TYPES)

        val proxy = requireArguments().getSerializable(ARG_PROXY) as Proxy?
        if (proxy != null) {
            // indexOf gives -1 for a type not in TYPES, so a stored "ftp", for example, selects
            // index 0, "http".
            type.setSelection(TYPES.indexOf(proxy.type).coerceAtLeast(0))
            host.setText(proxy.host)
            port.setText(proxy.port?.toString())
            // Only a hidden (inline) identity is copied into the fields. A visible stored one
            // leaves them blank, so saving without typing falls back to storedIdentity.
            proxy.identity?.takeUnless { it.isVisible }?.let {
                username.setText(it.username)
                password.setText(it.password)
            }
        }

        view.findViewById<View>(R.id.proxy_save)!!.setOnClickListener {
            if (host.text.isEmpty()) {
                host.error = getString(R.string.required_field)
                return@setOnClickListener
            }
            // toIntOrNull turns an empty or non-numeric port, such as "80a", into null.
            val saved = Proxy(TYPES[type.selectedItemPosition], host.text.toString(), port.text.toString().toIntOrNull())
            val user = username.text.toString()
            val pass = password.text.toString()
            // The typed identity is created hidden (visible false), the flag IdentityDBAdapter
            // uses to keep it out of getItemList.
            saved.identity = if (user.isNotEmpty() || pass.isNotEmpty()) Identity(null, user, pass, null, false) else storedIdentity()
            listener?.onProxySaved(saved)
            parentFragmentManager.popBackStack()
        }
        return view
    }

    private fun storedIdentity(): Identity? {
        // -1 stands for a missing id argument, since newInstance omits the key when identityId is
        // null; passing -1 itself behaves the same. A missing or hidden row also yields null.
        val id = requireArguments().getLong(ARG_IDENTITY_ID, -1L)
        return if (id == -1L) null
        else StorageProvider.getInstance().identityDBAdapter.getItemByLocalId(id)?.takeIf { it.isVisible }
    }

    companion object {
        private const val ARG_PROXY = "proxy"
        private const val ARG_IDENTITY_ID = "identity_id"
        private val TYPES = listOf("http", "socks4", "socks5")

        fun newInstance(proxy: Proxy?, identityId: Long?): ProxySettingsFragment {
            val args = Bundle()
            args.putSerializable(ARG_PROXY, proxy)
            identityId?.let { args.putLong(ARG_IDENTITY_ID, it) }
            return ProxySettingsFragment().apply { arguments = args }
        }
    }
}
