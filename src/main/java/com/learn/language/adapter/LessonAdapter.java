/*
 * Shows Lesson items as fixed-width cards in a RecyclerView, each with a name in the chosen
 * language and a colored badge showing the percentage learned, and passes taps to a
 * LessonListener. The constructor computes card and badge sizes once from the screen width. Every
 * card shares one LayoutParams object, and every badge shares another. The position selects the
 * badge color, and each holder captures the listener when it is created.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.model.Lesson;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Lesson> items;
    private LessonListener listener;
    private LinearLayout.LayoutParams cardParams;
    private LinearLayout.LayoutParams iconParams;
    private Preferences settings;

    /**
     * The nine colors are listed twice, giving 18 entries; applyColor indexes by position, so at
     * most 18 lessons can be shown.
     */
    private final int[] colors = {
            0xFF0EB5E2, 0xFFFE326D,
            0xFFFBA800, 0xFF81C910,
            0xFF01AD94, 0xFF745133,
            0xFFAD31CA, 0xFF3F7695,
            0xFF285268, 0xFF0EB5E2,
            0xFFFE326D, 0xFFFBA800,
            0xFF81C910, 0xFF01AD94,
            0xFF745133, 0xFFAD31CA,
            0xFF3F7695, 0xFF285268,
    };

    /**
     * items must be non-null here because its size sets the left margin, even though getItemCount
     * accepts null later.
     */
    public LessonAdapter(Context context, ArrayList<Lesson> items) {
        this.items = items;
        this.context = context;
        int screenWidth = TextHelper.getScreenWidth(this.context);
        int cardWidth = screenWidth / 3;

        this.cardParams = new LinearLayout.LayoutParams(
                cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example with a screen 1080 pixels wide: cards are 360 wide, the bottom margin is 86
        // (86.4 truncated), the left margin is 32 with two or more lessons or 16 with one, and
        // badges are 270 square.
        this.cardParams.bottomMargin = (int)(screenWidth * 0.08);
        // The lesson count is read only here, so the margin stays as it is if the list later grows
        // or shrinks.
        this.cardParams.leftMargin = (items.size() > 1) ? (int)(screenWidth * 0.03) : (int)(screenWidth * 0.015);

        int iconSize = screenWidth / 4;

        this.iconParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);

        this.iconParams.gravity = Gravity.CENTER;

        this.settings = new Preferences(this.context);
    }

    public interface LessonListener{
        // Called on lesson click.
        void onLessonClick(Lesson lesson);
    }

    public class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected Lesson lesson;
        protected Context context;
        protected TextView progressText;
        protected TextView titleText;
        protected LessonListener listener;

        private LessonViewHolder(Context context, View
                itemView, LessonListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.titleText = itemView.findViewById(R.id.tvTitle);
            // The view with id imgView is used as a TextView, so the layout must declare it as
            // one; it shows the percentage and takes the shared badge size.
            this.progressText  = itemView.findViewById(R.id.imgView);
            this.progressText.setLayoutParams(iconParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // bindLesson does not reset the color, so a tapped title stays green.
            this.titleText.setTextColor(TextHelper.getColor(this.context, R.color.green));
            if (this.listener != null)
                this.listener.onLessonClick(this.lesson);
        }
    }

    private void applyColor(TextView text, int i){
        // The badge background must be a GradientDrawable, or the cast throws ClassCastException.
        GradientDrawable gradient = (GradientDrawable) text.getBackground();
        gradient.setColor(colors[i]);
    }

    private void bindLesson(LessonViewHolder holder, Lesson lesson, int i){
        holder.lesson = lesson;
        holder.titleText.setText(TextHelper.getLessonName(this.settings.getLanguage(), lesson));
        // Multiplying before dividing keeps whole percents in integer math: 7 of 9 learned gives
        // 700 / 9 = 77%. totalCount must be nonzero, or the division throws ArithmeticException.
        holder.progressText.setText(((lesson.learnedCount * 100) / lesson.totalCount) + "%");
        applyColor(holder.progressText, i);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of throwing.
        if (this.items == null)
            return 0;
        else
            return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Lesson lesson = items.get(position);
        bindLesson((LessonViewHolder) holder, lesson, position);
    }

    public void setListener(LessonListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lesson_recycle_adapter, parent, false);
        view.setLayoutParams(cardParams);
        return new LessonViewHolder(context, view, listener);
    }
}
