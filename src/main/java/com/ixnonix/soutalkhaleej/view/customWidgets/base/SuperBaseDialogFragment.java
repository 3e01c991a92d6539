/*
 * Base dialog fragment that retains itself across configuration changes, logs a page view through
 * FlurryManager when created, shows its dialog as a full-screen, untitled window with a
 * transparent background, and stays registered on MyEventBus from onViewCreated until
 * onDestroyView.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnonix.soutalkhaleej.helpers.FlurryManager;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;

public class SuperBaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        FlurryManager.countPageViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getDialog() != null) {
            // requestFeature must run before the dialog's content is set, and onCreateView comes
            // before DialogFragment installs the view, so the window is set up here.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message keeps the retained dialog, which is torn down with the
            // view on a configuration change, from reporting a dismiss that would remove the
            // fragment.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        MyEventBus.getInstance().unregister(this);
    }

    /**
     * Empty and public so subclasses can override it to react to bus events.
     */
    public void onEvent(Object object){

    }
}
