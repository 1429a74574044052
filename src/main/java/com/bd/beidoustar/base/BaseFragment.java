/*
 * Base for the home tab fragments. It unregisters the fragment from the default EventBus when its
 * view is destroyed, and the isRegistered check lets fragments that never registered pass through.
 */
package com.bd.beidoustar.base;

import android.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页各标签页的基类。子类在 onCreateView 里注册 EventBus，这里在视图销毁时注销。
 */
public class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
