/*
 * Counterpart of the Kotlin base fragment, without a presenter. Subclasses give the layout and the
 * setup code, then use the helpers for Volley requests, error logging and setting text.
 */
package org.brirelia.presentation.ui.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil;

/**
 * Base of the Volley screens: inflates getContentView(), calls initView once the view exists, and
 * hands out the app's request queue.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    protected RequestQueue getRequestQueue() {
        // requireContext throws once the fragment is detached, so call this only while it is
        // attached.
        return RequestQueueUtil.getRequestQueue(requireContext());
    }

    protected Response.ErrorListener getErrorListener() {
        // A new listener on each call; failures are only logged, and nothing is shown to the user.
        return new VolleyErrorListener();
    }

    /**
     * getView() is null before the view is created and after it is destroyed, and viewId must name
     * a TextView; otherwise this throws.
     */
    protected void setText(int viewId, String text) {
        ((TextView) getView().findViewById(viewId)).setText(text);
    }
}
