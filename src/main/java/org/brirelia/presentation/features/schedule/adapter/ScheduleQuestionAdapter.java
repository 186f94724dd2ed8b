/*
 * Feeds a RecyclerView with question rows, each showing the asker's avatar, name, optional company
 * and message. The list is supplied whole through addQuestionList or grown one item at a time
 * through addQuestion, and either call triggers a full rebind. Binding reads from the held list by
 * position, and avatars are fetched with Picasso through one shared rounded-corner transformation
 * built from a dimension resource.
 */
package org.brirelia.presentation.features.schedule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.brirelia.R;
import org.brirelia.presentation.features.schedule.old.api.Question;
import org.brirelia.presentation.ui.utils.RoundedTransformation;

public class ScheduleQuestionAdapter extends RecyclerView.Adapter<ScheduleQuestionAdapter.ScheduleQuestionHolder> {

    private Context mContext;
    /**
     * Held by reference, so later changes to a list passed to addQuestionList show up here; null
     * until the first call and then counted as zero rows.
     */
    private List<Question> mQuestionList;
    private RoundedTransformation imageTransformation;

    public ScheduleQuestionAdapter(Context context) {
        this.mContext = context;
        // The dimension comes back in pixels as a float and is truncated to int for the
        // transformation.
        int cornerRadius = (int) context.getResources().getDimension(R.dimen.corner_radius);
        imageTransformation = new RoundedTransformation(cornerRadius, 0);
    }

    public void addQuestionList(List<Question> list) {
        this.mQuestionList = list;
        notifyDataSetChanged();
    }

    public void addQuestion(Question question) {
        // Creates the list on first use; once a list has been given through addQuestionList, the
        // new item is appended to that caller's list.
        if (mQuestionList == null) {
            mQuestionList = new ArrayList<>();
        }
        mQuestionList.add(question);
        notifyDataSetChanged();
    }

    @Override
    public ScheduleQuestionHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScheduleQuestionHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.question_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ScheduleQuestionHolder holder, int position) {
        Question element = mQuestionList.get(position);
        // The avatar is loaded only for a non-empty URL; an empty one cancels the recycled holder's
        // load and shows the placeholder.
        String imageUrl = element.getProfile().getAvatarUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(holder, imageUrl);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.ic_user_placeholder);
        }
        // An empty or null company hides its view instead of leaving an empty line of text in the
        // row.
        holder.company.setVisibility(!TextUtils.isEmpty(element.getProfile().getCompany()) ? View.VISIBLE : View.GONE);
        holder.name.setText(element.getProfile().getName().trim());
        holder.company.setText(element.getProfile().getCompany());
        holder.questionText.setText(element.getMessage());
    }

    private void loadImage(ScheduleQuestionHolder holder, String imageUrl) {
        // The same drawable is shown while loading and on failure, so a broken URL looks the same
        // as a missing avatar.
        Picasso.get()
                .load(imageUrl)
                .transform(imageTransformation)
                .placeholder(R.drawable.ic_user_placeholder)
                .error(R.drawable.ic_user_placeholder)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mQuestionList != null ? mQuestionList.size() : 0;
    }

    class ScheduleQuestionHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView company;
        TextView questionText;

        /**
         * Looks up the row's views once, so binding does not search the layout again for each
         * item.
         */
        ScheduleQuestionHolder(View view) {
            super(view);
            image = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            company = view.findViewById(R.id.company);
            questionText = view.findViewById(R.id.question);
        }
    }
}
