/*
 * Shows one speaker's details for an event. onCreate takes the speaker and the event from the
 * fragment arguments, and onCreateView binds the layout's views. initViews then fills in the name,
 * company, role, description, avatar, themes and social buttons, and hides any section that has no
 * data. Tapping the header opens the speaker's profile, and each social icon opens its page
 * through an ACTION_VIEW intent. The themes adapter gets this fragment as its favourite callback:
 * sendRequest posts a toggle, and on success the new flag is saved on a background pool, the theme
 * is flipped and the list is refreshed.
 */
package org.brirelia.presentation.ui.activities.event.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;
import org.brirelia.R;
import org.brirelia.app.utils.Utils;
import org.brirelia.presentation.features.schedule.old.api.ScheduleEvent;
import org.brirelia.presentation.ui.activities.event.SendFavoriteTheme;
import org.brirelia.presentation.ui.activities.event.api.CheckInPeopleResponse;
import org.brirelia.presentation.ui.activities.event.api.ScheduleFavoriteRequest;
import org.brirelia.presentation.ui.activities.event.fragment.adapter.SpeakerThemesListAdapter;
import org.brirelia.presentation.ui.activities.event.fragment.entity.Event;
import org.brirelia.presentation.ui.activities.event.search.map.runnable.ExecutorServiceUtil;
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity;
import org.brirelia.presentation.ui.schedule.api.ScheduleEvents;
import org.brirelia.presentation.ui.schedule.new_schedule.ScheduleFavoriteSaveRunnable;
import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil;
import org.brirelia.presentation.ui.utils.L;
import org.brirelia.presentation.ui.utils.RoundedTransformation;

public class EventSpeakerDetails extends Fragment implements View.OnClickListener, SendFavoriteTheme {

    /**
     * Speaker read by every init step and click handler; it is set only from the arguments in
     * onCreate.
     */
    private CheckInPeopleResponse speaker;
    /**
     * Event whose id is passed to the profile screen; nothing else here reads it.
     */
    private Event event;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView to clear the bound view
     * fields.
     */
    private Unbinder unbinder;

    @BindView(R.id.speakerImageView)
    ImageView avatar;

    @BindView(R.id.speakerName)
    TextView name;

    @BindView(R.id.speakerCompany)
    TextView company;

    @BindView(R.id.speakerRole)
    TextView role;

    @BindView(R.id.description_layer)
    LinearLayout descLayer;

    @BindView(nc.veres.R.id.description)
    TextView description;

    @BindView(R.id.themes_layer)
    LinearLayout themesLayer;

    @BindView(R.id.themes_list)
    RecyclerView recyclerThemesList;

    @BindView(R.id.social_layer)
    LinearLayout socLayer;

    @BindView(R.id.facebook_icon)
    ImageView facebookBtn;

    @BindView(R.id.twitter_icon)
    ImageView twitterBtn;

    @BindView(R.id.gplus_icon)
    ImageView gplusBtn;

    @BindView(R.id.linkedin_icon)
    ImageView linkedinBtn;

    @BindView(R.id.youtube_icon)
    ImageView youtubeBtn;

    @BindView(R.id.speaker_header)
    LinearLayout speakerHeader;

    /**
     * Created only when the speaker has themes; the success listener refreshes it after a
     * favourite toggle.
     */
    private SpeakerThemesListAdapter themesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; the keys must match those used by whoever
        // builds the bundle.
        Bundle args = getArguments();
        if (args != null) {
            this.speaker = args.getParcelable("speaker_details_key");
            this.event = args.getParcelable("event_details_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_speaker_details_fragment, container, false);

        // Binding must come before initViews, which writes to the bound views; the unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; onCreateView binds again when the view is recreated.
        unbinder.unbind();
    }

    private void initViews() {
        setDataToTextView(name, speaker.getName());
        setDataToTextView(company, speaker.getCompany());
        setDataToTextView(role, speaker.getRole());
        if (!TextUtils.isEmpty(speaker.getDescription())) {
            descLayer.setVisibility(View.VISIBLE);
            description.setText(speaker.getDescription());
        } else {
            descLayer.setVisibility(View.GONE);
        }
        // Prefers getAvatar and falls back to getAvatarUrl when it is null or empty, e.g. an
        // avatar of "" with an avatarUrl set loads the avatarUrl.
        loadImage(speaker.getAvatar() == null || TextUtils.isEmpty(speaker.getAvatar()) ? speaker.getAvatarUrl() : speaker.getAvatar());
        initThemesList();
        initSocButtons();
        initSetOnClickListeners();
    }

    private void initSetOnClickListeners() {
        speakerHeader.setOnClickListener(v -> openProfile());
    }

    private void openProfile() {
        // A user id of 0 is treated as having no profile, so a toast is shown instead; otherwise
        // the id goes to the profile screen as a string extra.
        if (speaker.getUserId() != 0) {
            Intent intent = new Intent(getActivity(), ProfileFragmentActivity.class);
            intent.putExtra("key_profile_id", String.valueOf(speaker.getUserId()));
            intent.putExtra("key_event_id", event.getId());
            startActivity(intent);
        } else {
            Utils.INSTANCE.showToast(getResources().getString(R.string.user_have_not_profile));
        }
    }

    /**
     * Loads the avatar at 100x100 with rounded corners and shows the default avatar on failure;
     * Picasso's memory cache is skipped for both read and write, so each call reloads the image.
     */
    void loadImage(String imageUrl) {
        // Corners are rounded by 8 px, inset by a 1 px margin.
        int cornerRadius = 8;

        Picasso.get().load(imageUrl)
                .error(R.drawable.default_avatar)
                .transform(new RoundedTransformation(cornerRadius, 1))
                .resize(100, 100)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerInside()
                .into(avatar);
    }

    /**
     * Hides an empty field with INVISIBLE, which keeps its space in the layout, unlike the GONE
     * used for the description, themes and social layers.
     */
    private void setDataToTextView(TextView textView, String data) {
        if (!TextUtils.isEmpty(data)) {
            textView.setText(data);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }

    }

    private void initThemesList() {
        List<ScheduleEvents> listThemes = speaker.getScheduleThemeList();
        // With a null or empty list, the whole themes layer is removed and no adapter is made, so
        // themesAdapter stays null.
        if (listThemes != null && listThemes.size() > 0) {
            themesAdapter = new SpeakerThemesListAdapter(getContext(), listThemes, this);
            recyclerThemesList.setAdapter(themesAdapter);
            recyclerThemesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            themesLayer.setVisibility(View.GONE);
        }
    }

    private void initSocButtons() {
        // With no page set, the whole social row is hidden; otherwise each icon either gets this
        // fragment as its click listener or is hidden.
        if (hasAnySocialPage()) {
            checkButton(facebookBtn, speaker.getFacebookPage());
            checkButton(twitterBtn, speaker.getTwitterPage());
            checkButton(gplusBtn, speaker.getGpluspage());
            checkButton(linkedinBtn, speaker.getLinkedinPage());
            checkButton(youtubeBtn, speaker.getYoutubePage());
        } else {
            socLayer.setVisibility(View.GONE);
        }
    }


    // True when the speaker has at least one social page
    private boolean hasAnySocialPage() {
        return !TextUtils.isEmpty(speaker.getFacebookPage()) || !TextUtils.isEmpty(speaker.getTwitterPage()) ||
                !TextUtils.isEmpty(speaker.getGpluspage()) || !TextUtils.isEmpty(speaker.getLinkedinPage()) ||
                !TextUtils.isEmpty(speaker.getYoutubePage());
    }

    /**
     * A button is wired only when its URL is non-empty, so onClick reaches openSocPage only for
     * pages that were non-empty at setup.
     */
    private boolean checkButton(ImageView btn, String url) {
        if (!TextUtils.isEmpty(url)) {
            btn.setOnClickListener(this);
            return true;
        } else {
            btn.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped icon's id back to the matching speaker page; any other id is ignored.
        switch (v.getId()) {
            case R.id.facebook_icon:
                openSocPage(speaker.getFacebookPage());
                break;
            case R.id.gplus_icon:
                openSocPage(speaker.getGpluspage());
                break;
            case R.id.linkedin_icon:
                openSocPage(speaker.getLinkedinPage());
                break;
            case R.id.twitter_icon:
                openSocPage(speaker.getTwitterPage());
                break;
            case R.id.youtube_icon:
                openSocPage(speaker.getYoutubePage());
                break;
        }
    }

    private void openSocPage(String socWebUrl) {
        if (!socWebUrl.startsWith("http://") && !socWebUrl.startsWith("https://"))
            socWebUrl = "http://" + socWebUrl;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(socWebUrl));
        startActivity(browserIntent);
    }

    @Override
    public void sendRequest(ScheduleEvents theme) {
        // Action code sent with the request: 3 when the theme is already a favourite, 1 when it is
        // not.
        int favoriteAction;
        if (theme.isFavorite()) {
            favoriteAction = 3;
        } else {
            favoriteAction = 1;
        }
        ScheduleFavoriteRequest request = new ScheduleFavoriteRequest(favoriteAction,
                String.valueOf(theme.getScheduleId()), getSuccessListener(theme), getErrorListener());
        // The theme is changed only in the success listener, so a failed request leaves it as it
        // was.
        RequestQueueUtil.addRequest(getContext(), request);
    }

    private Response.Listener<JSONObject> getSuccessListener(ScheduleEvents theme) {
        // Computed once when the request is built, so the response applies the toggle decided at
        // send time even if the theme changes in the meantime.
        final boolean favorite = !theme.isFavorite();
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ScheduleEvent scheduleEvent = new ScheduleEvent();
                // The saved flag is the opposite of the theme's state when the request was sent: 0
                // if it was a favourite, 1 if not; it is kept under the theme's schedule id.
                scheduleEvent.setScheduleId(theme.getScheduleId());
                scheduleEvent.setFavorite(favorite ? 1 : 0);
                // The local save runs on a cached thread pool, not on the thread that delivers the
                // response.
                ExecutorServiceUtil.getCachedThreadPoolService().submit(new ScheduleFavoriteSaveRunnable(getContext(), scheduleEvent));
                theme.setFavorite(favorite);
                // Redraws the whole list so the changed theme is shown in its new state.
                themesAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Only logs the failure: the response body, decoded with the default charset, is logged as an
     * error and the message as debug; no state or view changes.
     */
    protected Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    L.INSTANCE.e(new String(networkResponse.data));

                }
                if (error.getMessage() != null) {
                    L.INSTANCE.d(error.getMessage());
                }

            }
        };
    }
}
