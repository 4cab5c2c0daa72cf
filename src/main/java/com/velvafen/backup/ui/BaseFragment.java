/*
 * Lets subclasses build a screen from four pieces: a layout id and the three hooks that fill in
 * its views, listeners and data. onAttach must run before onCreateView, so the hooks can already
 * use activity. Each view's EventBus registration and view binding, made in onCreateView, are
 * released in onDestroyView.
 */
package com.velvafen.backup.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velvafen.backup.bean.eventbus.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the content layout, binds the views, then initUI,
 * initListener and initData; subscribes to the pay event.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach by casting the context, so a host activity that is not a BaseActivity fails
     * there with a ClassCastException.
     */
    public BaseActivity activity;
    private Unbinder unbinder;

    protected abstract int setContentLayout();

    protected abstract void initUI(View view);

    protected abstract void initListener(View view);

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentLayout(), container, false);
        // Binding comes before the hooks, so any bound fields are already filled when initUI runs.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws when one subscriber is registered twice, so the check guards a repeated
        // onCreateView on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI(view);
        initListener(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps pay events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Does nothing here; subclasses override it to react to a PayEvent on the main thread, and it
     * gives every registered subclass the subscriber method EventBus requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
    }
}
