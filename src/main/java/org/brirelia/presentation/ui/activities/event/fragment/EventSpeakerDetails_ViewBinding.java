/*
 * Connects the views of the speaker details layout to the fragment's fields and clears them again.
 * The constructor looks up each of the fifteen views by id and stores it on the target, and it
 * fails if any view is missing or has another type. unbind nulls the same fields and may succeed
 * only once.
 */
package org.brirelia.presentation.ui.activities.event.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.brirelia.R;

public class EventSpeakerDetails_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which marks the bindings as cleared.
   */
  private EventSpeakerDetails target;

  public EventSpeakerDetails_ViewBinding(EventSpeakerDetails target, View source) {
    this.target = target;

    // Each lookup passes its field's name as the text used in the failure message when the id is
    // absent or the view has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.speakerImageView, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.speakerName, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.speakerCompany, "field 'company'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.speakerRole, "field 'role'", TextView.class);
    target.descLayer = Utils.findRequiredViewAsType(source, R.id.description_layer, "field 'descLayer'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, nc.veres.R.id.description, "field 'description'", TextView.class);
    target.themesLayer = Utils.findRequiredViewAsType(source, R.id.themes_layer, "field 'themesLayer'", LinearLayout.class);
    target.recyclerThemesList = Utils.findRequiredViewAsType(source, R.id.themes_list, "field 'recyclerThemesList'", RecyclerView.class);
    target.socLayer = Utils.findRequiredViewAsType(source, R.id.social_layer, "field 'socLayer'", LinearLayout.class);
    target.facebookBtn = Utils.findRequiredViewAsType(source, R.id.facebook_icon, "field 'facebookBtn'", ImageView.class);
    target.twitterBtn = Utils.findRequiredViewAsType(source, R.id.twitter_icon, "field 'twitterBtn'", ImageView.class);
    target.gplusBtn = Utils.findRequiredViewAsType(source, R.id.gplus_icon, "field 'gplusBtn'", ImageView.class);
    target.linkedinBtn = Utils.findRequiredViewAsType(source, R.id.linkedin_icon, "field 'linkedinBtn'", ImageView.class);
    target.youtubeBtn = Utils.findRequiredViewAsType(source, R.id.youtube_icon, "field 'youtubeBtn'", ImageView.class);
    target.speakerHeader = Utils.findRequiredViewAsType(source, R.id.speaker_header, "field 'speakerHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventSpeakerDetails target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any later call hits the check above.
    this.target = null;

    // Dropping these references lets the old views be collected while the fragment itself lives
    // on.
    target.avatar = null;
    target.name = null;
    target.company = null;
    target.role = null;
    target.descLayer = null;
    target.description = null;
    target.themesLayer = null;
    target.recyclerThemesList = null;
    target.socLayer = null;
    target.facebookBtn = null;
    target.twitterBtn = null;
    target.gplusBtn = null;
    target.linkedinBtn = null;
    target.youtubeBtn = null;
    target.speakerHeader = null;
  }
}
