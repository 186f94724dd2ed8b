/*
 * Shows one image that Picasso loads from the URL in the fragment's arguments. ButterKnife binds
 * the views in onCreateView and unbinds them in onDestroyView, so the bound fields can be used
 * only between these calls.
 */
package org.brirelia.presentation.ui.activities.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import org.brirelia.R;

/**
 * Shows the image whose URL comes under "image_url", below its toolbar.
 */
public class ImageFragment extends Fragment {

    @BindView(R.id.image)
    ImageView image;

    @BindView(nc.veres.R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        Picasso.get().load(getArguments().getString("image_url")).into(image);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
