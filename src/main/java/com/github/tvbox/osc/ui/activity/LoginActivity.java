package com.github.tvbox.osc.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;

import java.util.regex.Pattern;

import app.filechooser.FileChooserListener;
import app.live2.UserAgreementDialog;

/**
 * Entry screen: asks for the user agreement once, then goes on to the live screen.
 */
public class LoginActivity extends Activity {
    /** Date key that overrides the logo cache key; null means "now". */
    public static String currentDate;
    public static String loginState;
    /** True while the user agreement is shown and the live screen not yet opened. */
    public boolean loginPending;
    /** A colour written as #RRGGBB or #AARRGGBB. */
    public static final Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /** Whether the text is a colour that the themes can use. */
    public static boolean fileExists(String value) {
        return value != null && pattern.matcher(value).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Hawk.get("用户协议已同意", Boolean.FALSE)) {
            doLogin();
        } else {
            loginPending = true;
            new UserAgreementDialog(this, new FileChooserListener(this)).show();
        }
    }

    /** Opens the live screen, with the address this screen was started with, and closes this one. */
    public void doLogin() {
        loginState = "done";
        loginPending = false;
        startActivity(new Intent(this, LivePlayActivity.class).setData(getIntent().getData()));
        finish();
    }

    /** Goes on once the agreement has been accepted. */
    public void refresh() {
        doLogin();
    }

    /** Asks for the storage permissions that the lists, logos and logs are kept under. */
    public void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
