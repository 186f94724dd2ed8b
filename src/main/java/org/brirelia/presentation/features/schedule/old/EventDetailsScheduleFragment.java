/*
 * Shows the details of one schedule session: time, date, place, title, description, speakers,
 * links to a stream and a presentation, a favorite toggle and a list of audience questions. The
 * session and its ids arrive as fragment arguments from newInstance and are read in
 * onActivityCreated, after onCreateView has loaded the row height and tint color and onViewCreated
 * has found the section views, so initView runs with everything it needs. Questions are fetched
 * with Volley, decoded with Gson and handed to ScheduleQuestionAdapter. Posting a question or
 * toggling the favorite sends a request whose success reloads the list or flips the stored flag,
 * and both actions require a logged-in user.
 */
package org.brirelia.presentation.features.schedule.old;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirelia.R;
import org.brirelia.data.entity.schedule.Element;
import org.brirelia.data.entity.schedule.Speaker;
import org.brirelia.presentation.features.schedule.adapter.ScheduleQuestionAdapter;
import org.brirelia.presentation.features.schedule.adapter.ScheduleSpeakerAdapter;
import org.brirelia.presentation.features.schedule.old.api.GetQuestionsJSONRequest;
import org.brirelia.presentation.features.schedule.old.api.PostQuestionJSONRequest;
import org.brirelia.presentation.features.schedule.old.api.Question;
import org.brirelia.presentation.features.schedule.old.api.QuestionRequest;
import org.brirelia.presentation.features.schedule.old.api.QuestionResponse;
import org.brirelia.presentation.features.schedule.old.receiver.UpdateFavoriteReceiver;
import org.brirelia.presentation.ui.AppPreferences;
import org.brirelia.presentation.ui.activities.event.api.CheckInPeopleResponse;
import org.brirelia.presentation.ui.activities.event.api.ScheduleFavoriteRequest;
import org.brirelia.presentation.ui.activities.event.fragment.interfaces.OnRefreshFragment;
import org.brirelia.presentation.ui.activities.event.search.map.runnable.ExecutorServiceUtil;
import org.brirelia.presentation.ui.activities.login.RegisterSnackBar;
import org.brirelia.presentation.ui.activities.profile.fragment.ProfileFragmentActivity;
import org.brirelia.presentation.ui.core.BaseFragment;
import org.brirelia.presentation.ui.core.VolleyErrorListener;
import org.brirelia.presentation.ui.core.VolleySuccessListener;
import org.brirelia.presentation.ui.people.ProfileLinearLayout;
import org.brirelia.presentation.ui.taxi.utility.util.RequestQueueUtil;
import org.brirelia.presentation.ui.utils.DateFormatUtil;
import org.brirelia.presentation.ui.utils.GsonUtils;

public class EventDetailsScheduleFragment extends BaseFragment
        implements View.OnClickListener, ScheduleSpeakerAdapter.OnItemClickListener, OnRefreshFragment {

    private long mDayId;
    private long mSessionId;
    private long mEventId;
    /**
     * White tint applied over whichever favorite star icon is shown.
     */
    private int mColor;
    /**
     * Height of one question row in pixels, loaded in onCreateView and used by resizeList.
     */
    private float mDimen;
    private Element mElementData;
    private ProfileLinearLayout profileLayout;
    private CardView speakersCard;
    private CardView questionsCard;
    private View space;
    /**
     * Matches only broadcasts carrying the receiver's update action; used when registering the
     * receiver in onCreate.
     */
    private IntentFilter mIntentFilter = new IntentFilter(UpdateFavoriteReceiver.ACTION_UPDATE);
    private ScheduleQuestionAdapter mScheduleQuestionAdapter;
    private List<CheckInPeopleResponse> checkInPeopleResponsesList;
    private UpdateFavoriteReceiver mUpdateFavoriteReceiver;

    /**
     * Packs the ids and the parcelable session into arguments under keys that onActivityCreated
     * reads back, so both places must use the same strings.
     */
    public static EventDetailsScheduleFragment newInstance(final long eventId,
                                                           final long dayId,
                                                           final long id,
                                                           final Element element) {
        final EventDetailsScheduleFragment eventDetailsScheduleFragment = new EventDetailsScheduleFragment();
        final Bundle args = new Bundle();
        args.putLong("eventId", eventId);
        args.putLong("dayId", dayId);
        args.putLong("id", id);
        args.putParcelable("element_data", element);
        eventDetailsScheduleFragment.setArguments(args);
        return eventDetailsScheduleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mColor is read by initFavoriteBtnColor during initView, which runs later from
        // onActivityCreated, so it must be loaded here first.
        mDimen = getActivity().getResources().getDimension(R.dimen.schedule_question_height_size);
        mColor = getResources().getColor(R.color.white);
        return inflater.inflate(R.layout.fragment_event_details_schedule_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String trackingId = getResources().getString(R.string.ga_trackingId);
        // A new tracker is built each time the view is created and sends one open_screen event.
        final Tracker tracker = GoogleAnalytics.getInstance(getActivity()).newTracker(trackingId);
        tracker.setScreenName("EventDetailsScheduleFragment");
        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action")
                .setAction("open_screen")
                .setLabel("Event Details ScheduleDayDao Fragment").build());
        // space and speakersCard are found here because initView, run later from
        // onActivityCreated, hides them and needs them already set.
        space = view.findViewById(R.id.view_line);
        speakersCard = view.findViewById(R.id.speaker_cv);
        questionsCard = view.findViewById(R.id.questions_cv);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session must be read before initView, which dereferences mElementData throughout.
        mEventId = getArguments().getLong("eventId");
        mDayId = getArguments().getLong("dayId");
        mSessionId = getArguments().getLong("id");
        mElementData = getArguments().getParcelable("element_data");
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is given this fragment as its refresh listener and registered on the
        // hosting activity; the matching unregister in onDestroy keeps the activity from holding
        // it after the fragment is gone.
        mUpdateFavoriteReceiver = new UpdateFavoriteReceiver();
        mUpdateFavoriteReceiver.setOnRefreshListener(this);
        getActivity().registerReceiver(mUpdateFavoriteReceiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mUpdateFavoriteReceiver);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_event_details_schedule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(final View view) {
        // One listener serves the stream and presentation links, the favorite star in the activity
        // and the ask button; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_stream: {
                openBrowser(mElementData.getVideoUrl());
                break;
            }
            case R.id.tv_presentation: {
                openBrowser(mElementData.getPresentationUrl());
                break;
            }
            case R.id.favoriteImageView: {
                if (AppPreferences.INSTANCE.isUserLoggedIn()) {
                    // Key 3 is sent when the session is currently a favorite (flag 1) and key 1
                    // otherwise; e.g. flag 0 sends key 1, and on success the flag becomes 1.
                    final int key = mElementData.getFavorite() == 1 ? 3 : 1;
                    final ScheduleFavoriteRequest request = new ScheduleFavoriteRequest(key,
                            String.valueOf(mElementData.getId()),
                            getSuccessListener(mElementData, (ImageView) view),
                            getErrorListener());
                    RequestQueueUtil.addRequest(getActivity(), request);
                } else {
                    // Logged-out users get the registration snackbar instead of a request.
                    RegisterSnackBar.showSnackbar(view, getContext(), null);
                }
                break;
            }
            case R.id.askQuestion: {
                if (AppPreferences.INSTANCE.isUserLoggedIn()) {
                    showQuestionDialog();
                } else {
                    RegisterSnackBar.showSnackbar(view, getContext(), null);
                }
                break;
            }
            default:
                return;
        }
    }

    private void initView() {
        // Returns early when the view is not available, since every step below finds views in it.
        final View view = getView();
        if (view == null) {
            return;
        }
        TextView descriptionView;

        // A null description or speaker list hides its section, as an empty one does.
        if (TextUtils.isEmpty(mElementData.getDescription())) {
            space.setVisibility(View.GONE);
        }

        // Only the card is hidden here; fillSpeakers still runs, skipping setup for a null list
        // but sizing the table for an empty one.
        if (mElementData.getSpeakers() == null || mElementData.getSpeakers().isEmpty()) {
            speakersCard.setVisibility(View.GONE);
        }

        final SimpleDateFormat dayDf = DateFormatUtil.getDdMmmDateFormat();
        // Start and end dates are in seconds, held as long, so the product in milliseconds does
        // not overflow; e.g. 1700000000 gives 1700000000000 ms.
        final String dayText = dayDf.format(new Date(mElementData.getStartDate() * 1000));

        final SimpleDateFormat hhMmDf = DateFormatUtil.getHhMmDateFormat();
        Date start = new Date(mElementData.getStartDate() * 1000);
        Date end = new Date(mElementData.getEndDate() * 1000);
        setText(R.id.tvTime, hhMmDf.format(start) + " - " + hhMmDf.format(end));
        // The day text gets a trailing comma so it reads in front of the time range.
        setText(R.id.tvDate, String.format("%s,", dayText));
        setText(R.id.tvPlace, mElementData.getThread() + ", " + mElementData.getAddress());
        // An empty or null title is shown as an empty string.
        setText(R.id.tvTitle, !TextUtils.isEmpty(mElementData.getTitle()) ? mElementData.getTitle() : "");
        descriptionView = view.findViewById(R.id.tvDescription);
        if (mElementData.getDescription() == null || mElementData.getDescription().isEmpty()) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(mElementData.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        }
        fillSpeakers(view);
        initBtn(view, R.id.tv_stream, mElementData.getVideoUrl());
        initBtn(view, R.id.tv_presentation, mElementData.getPresentationUrl());

        view.findViewById(R.id.askQuestion).setOnClickListener(this);
        initFavoriteBtn();
        // The adapter must exist before loadQuestions, because its response callback writes
        // straight into mScheduleQuestionAdapter.
        initQuestionRecyclerView(view);
        loadQuestions();
    }

    private void initFavoriteBtn() {
        // The star lives in the hosting activity's layout, so this cast requires the fragment to
        // sit inside EventDetailsScheduleActivity; any other host throws ClassCastException.
        final ImageView imageView = ((EventDetailsScheduleActivity) getActivity()).getFavoriteImageView();
        imageView.setOnClickListener(this);
        initFavoriteBtnColor(imageView);
    }


    private void initQuestionRecyclerView(View view) {
        final RecyclerView questionsRecycler = view.findViewById(R.id.questionsRecyclerView);
        questionsRecycler.setNestedScrollingEnabled(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Add and remove animations run for one second each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        questionsRecycler.setItemAnimator(itemAnimator);
        questionsRecycler.setLayoutManager(linearLayoutManager);
        mScheduleQuestionAdapter = new ScheduleQuestionAdapter(getActivity());
        questionsRecycler.setAdapter(mScheduleQuestionAdapter);
    }

    /**
     * A non-empty link wires the view to onClick and an empty or null one hides it, so openBrowser
     * is only reached with a link present.
     */
    private void initBtn(final View view, final int layoutId, final String link) {
        if (!TextUtils.isEmpty(link)) {
            view.findViewById(layoutId).setOnClickListener(this);
        } else {
            view.findViewById(layoutId).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog in which the user can type a question about this session.
     */

    private void showQuestionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.ask_question_dialog, null);
        // The EditText is handed to buildDialog so the positive button can read what was typed.
        EditText editText = dialogView.findViewById(R.id.question);
        buildDialog(builder, dialogView, editText,
                getResources().getString(R.string.ask_your_question),
                getResources().getString(R.string.post_question));
    }

    private void buildDialog(AlertDialog.Builder builder,
                             View dialogView,
                             EditText editText,
                             final String message,
                             final String positiveAnswer) {
        builder.setView(dialogView)
                .setMessage(message)
                .setPositiveButton(positiveAnswer,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String text = editText.getText().toString();
                                // Any non-empty text, even spaces alone, is posted; an empty field
                                // opens a fresh dialog, so the user is asked again instead of
                                // posting nothing.
                                if (text.length() > 0) {
                                    postQuestion(text);
                                } else {
                                    showQuestionDialog();
                                }
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void postQuestion(final String request) {
        // The session id is narrowed from Long to int for the request; on success the whole
        // question list is fetched again rather than adding the new question locally, and failures
        // go to VolleyErrorListener.
        PostQuestionJSONRequest postQuestionJSONRequest = new PostQuestionJSONRequest(mElementData.getId().intValue(),
                new QuestionRequest(request),
                new VolleySuccessListener<QuestionResponse, JSONObject>() {
                    @Override
                    public void onResult(final QuestionResponse result) {
                        loadQuestions();
                    }
                },
                new VolleyErrorListener());
        getRequestQueue().add(postQuestionJSONRequest);
    }

    private void loadQuestions() {
        GetQuestionsJSONRequest jsonRequest = new GetQuestionsJSONRequest(mElementData.getId().intValue(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        // A TypeToken keeps the List<Question> element type, which Gson could not
                        // recover from the erased List class alone.
                        Type userListType = new TypeToken<List<Question>>() {
                        }.getType();
                        List<Question> questionList = GsonUtils.getGson().fromJson(response.toString(), userListType);
                        // The decoded list replaces the adapter's contents entirely; a failed
                        // request leaves the current list as it was.
                        mScheduleQuestionAdapter.addQuestionList(questionList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        getRequestQueue().add(jsonRequest);
    }

    /**
     * Sets the question list height to one row more than count; e.g. count 3 with a 120 px row
     * height gives 480 px. Does nothing once the view is gone.
     */
    private void resizeList(final int count) {
        if (getView() != null) {
            final View questionsList =
                    getView().findViewById(R.id.questionsRecyclerView);

            questionsList.getLayoutParams().height = (int) ((count + 1) * mDimen);
        }
    }

    private void openBrowser(final String url) {
        // The package manager is first asked which activities handle the view intent, because
        // startActivity with no handler throws ActivityNotFoundException; that case shows a toast
        // instead.
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> activityList = getActivity()
                .getPackageManager().queryIntentActivities(browserIntent, 0);
        if (activityList.size() > 0) {
            startActivity(browserIntent);
        } else {
            Toast.makeText(getActivity(),
                    "We are unable to found app to open this link", Toast.LENGTH_SHORT).show();
        }
    }

    private void fillSpeakers(final View view) {
        RecyclerView table = view.findViewById(R.id.speakerRecycleView);
        final List<Speaker> speakers = mElementData.getSpeakers();
        // A null list leaves the table untouched.
        if (speakers != null) {
            float dimen = getActivity().getResources().getDimension(R.dimen.schedule_speaker_height_size);
            // Height is one row per speaker plus half a row; e.g. 2 speakers at 100 px give 250
            // px, and an empty list gives just the half row.
            final int tableHeight = (int) ((speakers.size() * dimen) + (dimen / 2));
            final ScheduleSpeakerAdapter speakerAdapter = new ScheduleSpeakerAdapter(getContext());
            table.getLayoutParams().height = tableHeight;
            table.setLayoutManager(new LinearLayoutManager(getActivity()));
            table.setAdapter(speakerAdapter);
            speakerAdapter.setOnItemClickListener(this);
            speakerAdapter.setSpeakerList(speakers);
        }
    }

    /**
     * The new flag is taken when the request is sent, so a second tap before the first answer sets
     * the state that its own key asked for; the icon follows the flag and the updated element is
     * then saved on a background thread.
     */
    private Response.Listener<JSONObject> getSuccessListener(final Element element, final ImageView imageView) {
        // Flag 1 becomes 0 and any other value becomes 1.
        final int favorite = element.getFavorite() == 1 ? 0 : 1;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                mElementData.setFavorite(favorite);
                initFavoriteBtnColor(imageView);
                // The save runs on a pooled background thread with the same mElementData instance
                // whose flag was just changed.
                ExecutorServiceUtil.getCachedThreadPoolService()
                        .submit(new ScheduleFavoriteSaveRunnable(getActivity(), mElementData));
            }
        };
    }

    private void initFavoriteBtnColor(final ImageView favoriteImageView) {
        // Flag 1 shows the filled star and any other value the outline star, both tinted with
        // mColor.
        if (mElementData.getFavorite() == 1) {
            favoriteImageView.setImageResource(R.drawable.ic_star_favorite);
        } else {
            favoriteImageView.setImageResource(R.drawable.ic_not_favorite_star);
        }
        favoriteImageView.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Shows the icon for the opposite of the current flag, e.g. the outline star while the flag is
     * 1, with the same tint.
     */
    private void initFavoriteBtnImageReversed(final ImageView imageView) {
        if (mElementData.getFavorite() == 1) {
            imageView.setImageResource(R.drawable.ic_not_favorite_star);
        } else {
            imageView.setImageResource(R.drawable.ic_star_favorite);
        }
        imageView.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void openUserProfile(String id) {
        final Intent intent = new Intent(getActivity(), ProfileFragmentActivity.class);
        // The profile screen receives the user id as a string under key_profile_id, plus the event
        // id.
        intent.putExtra("key_profile_id", id);
        intent.putExtra("key_event_id", mEventId);
        startActivity(intent);
    }

    @Override
    public void itemClick(final Speaker speaker) {
        // A null speaker is ignored; user id 0 means no profile and shows a toast instead of
        // opening the profile screen.
        if (speaker != null) {
            if (speaker.getUserId() == 0) {
                Toast.makeText(getActivity(), R.string.user_have_not_profile, Toast.LENGTH_SHORT).show();
            } else {
                openUserProfile(String.valueOf(speaker.getUserId()));
            }
        }
    }

    @Override
    public void onRefresh() {

    }
}
