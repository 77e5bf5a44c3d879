/*
 * Shared base for a connection-settings editor embedded in a host editor fragment. It holds the
 * connection properties being edited, the port, identity, color-scheme and charset editor widgets,
 * and a presenter supplied by the subclass. The constructor builds the repository and
 * group-inheritance resolver, has the subclass register its presenter, attaches the MVP delegate
 * under the host's delegate, registers the PIN-screen launcher and lastly has the subclass bind
 * its views. Charset and color-scheme picks are written straight into connectionProperties, and
 * PIN results are routed back to the presenter. Subclasses must bind the editors and set
 * connectionProperties before initEditors or any picker callback runs.
 */
package app.calteria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.app.AppController;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.contracts.BaseConfigEditorContract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.presenters.BaseConfigEditorPresenter;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ColorSchemeEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import core.CoreServices;

import inheritance.GroupPropertiesResolver;

import hostscreen.HostEditorFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import editors.CharsetActionsListener;
import editors.ColorSchemeActionsListener;
import editors.StatefulEditor;

import moxy.MvpDelegate;
import moxy.MvpDelegateHolder;

import repositories.ConnectionRepository;

import android.content.SharedPreferences;
import storage.StorageProvider;

import tasks.TaskDispatcher;

import colorschemes.ColorSchemes;

public abstract class BaseConfigEditorView implements MvpDelegateHolder, BaseConfigEditorContract, CharsetActionsListener, ColorSchemeActionsListener {

    /**
     * Exposed through isLoaded; the Telnet editor writes the typed port back into its properties
     * only while this is true.
     */
    private boolean loaded;
    protected HostEditorFragment host;
    protected GroupDBModel group;
    protected final SharedPreferences settings;
    protected IdentityEditorLayout identityEditor;
    protected ConnectionRepository connectionRepository;
    protected ConfigPortEditorLayout portEditor;
    protected ColorSchemeEditorLayout colorSchemeEditor;
    protected CharsetEditorLayout charsetEditor;
    protected Context context;
    protected FragmentManager fragmentManager;
    protected ConnectionRemoteProperties connectionProperties;
    protected ConstraintLayout expandableLayout;
    protected boolean compact = false;
    private MvpDelegate mvpDelegate;
    /**
     * Passed to the color-scheme editor in initEditors, so setGroupEditor must be called before
     * that to take effect.
     */
    private boolean groupEditor = false;
    protected List<StatefulEditor> items = new ArrayList<>();
    protected GroupPropertiesResolver inheritedSettings;
    /**
     * Registered once in the constructor; requestPin launches through it and handlePinResult
     * receives the outcome.
     */
    private final ActivityResultLauncher pinLauncher;


    /**
     * Order matters here: the presenter field is registered before attachMvpDelegate calls
     * onCreate, and bindViews runs last, once the presenter and launcher exist. Because
     * initPresenter and bindViews run inside this constructor, field initializers of a subclass
     * have not run yet when they execute.
     */
    public BaseConfigEditorView(Context context, HostEditorFragment host, FragmentManager fragmentManager, GroupDBModel group, View rootView) {
        this.connectionRepository = new ConnectionRepository(AppController.getInstance(), new TaskDispatcher(CoreServices.instance.getScheduler()));
        this.inheritedSettings = new GroupPropertiesResolver(StorageProvider.getInstance().getSshConfigDBAdapter(), StorageProvider.getInstance().getTelnetConfigDBAdapter(), StorageProvider.getInstance().getGroupDBAdapter());

        this.context = context;
        this.host = host;
        this.fragmentManager = fragmentManager;
        this.group = group;

        settings = AppSettings.getInstance().getPreferences();
        initPresenter();
        attachMvpDelegate(host.getMvpDelegate());
        // Registration happens in the constructor because the Activity Result API rejects
        // registrations once the host fragment has moved past its creation stage.
        pinLauncher = host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handlePinResult);
        bindViews(rootView);
    }

    protected abstract void bindViews(View rootView);

    protected abstract void initPresenter();

    /**
     * Nests this view's delegate under the host's, keyed by the concrete class's simple name, then
     * calls onCreate on it after initPresenter has registered the presenter field.
     */
    private void attachMvpDelegate(MvpDelegate parentDelegate) {
        getMvpDelegate().setParentDelegate(parentDelegate, getClass().getSimpleName());
        getMvpDelegate().onCreate();
    }

    /**
     * RESULT_OK confirms the PIN; any other result code is reported to the presenter as a
     * cancellation.
     */
    private void handlePinResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK)
            getPresenter().onPinConfirmed();
        else
            getPresenter().onPinCancelled();
    }

    protected abstract BaseConfigEditorPresenter getPresenter();

    public void onIdentitySelected(Long keyId) {
        getPresenter().onIdentitySelected(keyId);
    }


    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Both the presenter's validation and the port check must pass; portEditor must already be
     * bound by bindViews.
     */
    public boolean canSave() {
        return getPresenter().isValid()
                && portEditor.isPortValid();
    }

    @Override
    public void hideIdentityLayout() {
        if (identityEditor != null) {
            identityEditor.hideLayout();
        }
    }

    @Override
    public void showIdentityLayout() {
        if (identityEditor != null) {
            identityEditor.showLayout();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected String getPort() {
        return portEditor.getPort();
    }

    @Override
    public void onColorSchemeSelected(String colorScheme) {
        connectionProperties.setColorScheme(colorScheme);
    }

    /**
     * Normalizes the stored font size and registers this view as the charset and color-scheme
     * listener; subclasses call it after filling their editors.
     */
    protected void initEditors() {
        Integer fontSize = connectionProperties.getFontSize();
        // A size of 0 is treated as unset, e.g. 0 becomes null while 14 stays 14.
        fontSize = (fontSize == null || fontSize == 0) ? null : fontSize;
        connectionProperties.setFontSize(fontSize);
        charsetEditor.setCharsetActionsListener(this);
        colorSchemeEditor.setColorSchemeActionsListener(this);
        colorSchemeEditor.setIsGroupEditor(groupEditor);
    }

    public void setGroupEditor(boolean groupEditor) {
        this.groupEditor = groupEditor;
    }

    protected void setPort(String port) {
        portEditor.setPort(port);
    }

    @NonNull
    @Override
    public MvpDelegate getMvpDelegate() {
        // Created lazily on first use, which is the call from initPresenter inside the
        // constructor.
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onCharsetSelected(String charset) {
        connectionProperties.setCharset(charset);
    }

    /**
     * Resolution order: the scheme inherited through the group, if a group is set and the resolver
     * returns one; otherwise the color_scheme_settings preference; otherwise the default scheme's
     * name.
     */
    protected String defaultColorScheme() {
        String colorSchemeFromSettings = AppSettings.getInstance().getPreferences().getString("color_scheme_settings", ColorSchemes.Companion.getDefault().getName());
        return Optional.ofNullable(
                group != null ? inheritedSettings.getColorScheme(group.getIdInDatabase()) : null
        ).orElse(colorSchemeFromSettings);
    }

    /**
     * Returns the group's title only when the flag is true and a group is set, otherwise null, so
     * editors get a title only for values that are actually inherited.
     */
    protected String getGroupTitle(boolean inheritedGroupTitle) {
        String groupTitle = null;
        if (inheritedGroupTitle && group != null) {
            groupTitle = group.getTitle();
        }
        return groupTitle;
    }

    @Override
    public void onCharsetEditClick() {
        // With no group this is always UTF-8; with a group it is the group's resolved charset, or
        // UTF-8 when the resolver yields null.
        String charset = Optional.ofNullable(
                group != null ? inheritedSettings.getCharset(group.getIdInDatabase()) : "UTF-8"
        ).orElse("UTF-8");
        // The text shown comes from the subclass, which can prefer the connection's own charset
        // over the group's.
        String charsetStringForUi = getCharsetFallback();
        charsetEditor.showCharsetPicker(charsetStringForUi, charset);
    }

    @Override
    public void onColorSchemeEditClick() {
        String defaultColorScheme = defaultColorScheme();
        // The picker receives the default scheme plus the current selection, which is the
        // connection's own scheme or that same default when none is set.
        colorSchemeEditor.showColorSchemePicker(
                defaultColorScheme, Optional.ofNullable
                        (connectionProperties.getColorScheme()
                        ).orElse(defaultColorScheme)
        );
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void requestPin() {
        // The PIN screen opens with a fixed confirm action; its result comes back through
        // pinLauncher to handlePinResult.
        Intent intent = new Intent(context, PinScreenActivity.class);
        intent.setAction("pin_screen_action_confirm_4");
        pinLauncher.launch(intent);
    }

    /**
     * Charset text to show in the picker and editor; each subclass defines its own fallback chain.
     */
    protected abstract String getCharsetFallback();
}
