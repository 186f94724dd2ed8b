/*
 * Connects the image view and toolbar of the image fragment's layout to its fields, and clears
 * both again on unbind; each lookup fails if its view is missing or has another type.
 */
package org.brirelia.presentation.ui.activities.event.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.brirelia.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, nc.veres.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // Repeat calls throw, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.toolbar = null;
  }
}
