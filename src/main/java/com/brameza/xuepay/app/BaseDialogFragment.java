/*
 * Dialog fragment base that resolves one theme colour when it is attached and exposes it to
 * subclasses through getThemeColor. The colour comes from the shared school profile's title
 * background colour when a profile is loaded and its string parses. Otherwise it falls back to the
 * app theme colour resource.
 */
package com.brameza.xuepay.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;

import brameza.commerce.R;
import brameza.commerce.manager.AppProfileManager;
import brameza.commerce.model.SchoolProfileModel;

import timber.log.Timber;

public class BaseDialogFragment extends AppCompatDialogFragment {
    @ColorInt
    private int themeColor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolved at attach time so the colour is ready before any dialog is built, and because
        // the fallback needs getContext, which is available once the fragment is attached.
        applyThemeColor();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void applyThemeColor() {
        String themeColorString;

        // Stays false when no profile is loaded or when parseColor rejects the string, and either
        // case selects the resource colour below.
        boolean setThemeColor = false;
        SchoolProfileModel schoolProfileModel = AppProfileManager.getInstance().schoolProfile;
        if(schoolProfileModel!=null) {
            themeColorString = schoolProfileModel.getViewconfig().getTitle_backgroundcolor();
            try {
                themeColor = Color.parseColor(themeColorString);
                setThemeColor = true;
            } catch (Throwable e) {
                Timber.e(e, "", themeColorString);
            }
        }

        if(!setThemeColor)  {
            themeColor = ContextCompat.getColor(getContext(), R.color.app_theme_color);
        }
    }

    @ColorInt
    public int getThemeColor() {
        return themeColor;
    }
}
