/*
 * Lays out Category items as cards in a RecyclerView, each with a colored round icon and a name in
 * the language chosen in Preferences, and reports taps to a HomeListener. The constructor sizes
 * the cards and icons once from the screen width. Every card shares one LayoutParams object, and
 * every icon shares another. A category's position picks both its background color and its icon
 * from two parallel arrays. Each holder captures the listener when it is created, so the listener
 * must be set before the rows are built.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.model.Category;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<Category> items;
    private HomeListener listener;
    private LinearLayout.LayoutParams cardParams;
    private LinearLayout.LayoutParams iconParams;
    private Preferences settings;

    /**
     * Indexed by position in step with icons; the nine-color sequence repeats, so position 9 gets
     * the same color as position 0. Both arrays hold 38 entries, so the list can show at most 38
     * categories.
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
            0xFF0EB5E2, 0xFFFE326D,
            0xFFFBA800, 0xFF81C910,
            0xFF01AD94, 0xFF745133,
            0xFFAD31CA, 0xFF3F7695,
            0xFF285268, 0xFF0EB5E2,
            0xFFFE326D, 0xFFFBA800,
            0xFF81C910, 0xFF01AD94,
            0xFF745133, 0xFFAD31CA,
            0xFF3F7695, 0xFF285268,
            0xFF0EB5E2, 0xFFFE326D
    };

    /**
     * Public and ordered by category position; some drawables appear at more than one index.
     */
    public static final int[] icons = {
            R.drawable.ic_action, R.drawable.ic_adj,
            R.drawable.ic_expresstion, R.drawable.ic_time,
            R.drawable.ic_number, R.drawable.ic_shopping,
            R.drawable.ic_clothing, R.drawable.ic_color,
            R.drawable.ic_weather, R.drawable.ic_animal,
            R.drawable.ic_nature, R.drawable.ic_cooking,
            R.drawable.ic_restaurent, R.drawable.ic_food,
            R.drawable.ic_health, R.drawable.ic_hotel,
            R.drawable.ic_meeting, R.drawable.ic_body,
            R.drawable.ic_study, R.drawable.ic_ques,
            R.drawable.ic_sport, R.drawable.ic_holiday,
            R.drawable.ic_hobie, R.drawable.ic_rountie,
            R.drawable.ic_holiday, R.drawable.ic_nature,
            R.drawable.ic_hotel, R.drawable.ic_restaurent,
            R.drawable.ic_adj, R.drawable.ic_tech,
            R.drawable.ic_action, R.drawable.ic_hotel,
            R.drawable.ic_tran, R.drawable.ic_derections,
            R.drawable.ic_restaurent, R.drawable.ic_access,
            R.drawable.ic_derections, R.drawable.ic_parten
    };

    public HomeAdapter(Context context, ArrayList<Category> items) {
        this.items = items;
        this.context = context;
        // Example with a screen 1080 pixels wide: cards are 360 wide, the margin is 37 (37.8
        // truncated), cards are 397 high and icons are 216 square.
        int screenWidth = TextHelper.getScreenWidth(this.context);
        int cardWidth = screenWidth / 3;
        int margin = (int)(screenWidth * 0.035);
        int cardHeight = cardWidth + margin;
        int iconSize = screenWidth / 5;

        this.cardParams = new LinearLayout.LayoutParams(
                cardWidth, cardHeight);
        this.iconParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);

        this.cardParams.bottomMargin = margin;
        // Centers the icon across the width of the card.
        this.iconParams.gravity = Gravity.CENTER_HORIZONTAL;

        this.settings = new Preferences(this.context);
    }

    public interface HomeListener{
        // Called on category click.
        void onCategoryClick(Category category);
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected Category category;
        protected Context context;
        protected ImageView iconView;
        protected TextView titleText;
        protected HomeListener listener;

        public HomeViewHolder(Context context, View itemView, HomeListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            titleText = itemView.findViewById(R.id.tvTitle);
            iconView  = itemView.findViewById(R.id.imgView);
            // Every icon takes the single iconParams object built in the constructor.
            iconView.setLayoutParams(iconParams);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // bindCategory does not reset the color, so a tapped title stays green when the row is
            // bound again.
            titleText.setTextColor(TextHelper.getColor(this.context, R.color.green));
            if (this.listener != null)
                this.listener.onCategoryClick(this.category);
        }
    }

    /**
     * The icon's background must be a GradientDrawable, or the cast throws ClassCastException. Its
     * fill is set to the color at the same index as the image.
     */
    private void bindIcon(ImageView icon, int i){
        GradientDrawable gradient = (GradientDrawable) icon.getBackground();
        gradient.setColor(colors[i]);
        icon.setImageDrawable(TextHelper.getDrawable(this.context, icons[i]));
    }

    private void bindCategory(HomeViewHolder holder, Category category, int i){
        holder.category = category;
        // The name comes from TextHelper.getCategoryName in the language read from Preferences on
        // each bind.
        holder.titleText.setText(TextHelper.getCategoryName(this.settings.getLanguage(), category));
        bindIcon(holder.iconView, i);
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
        Category category = items.get(position);
        bindCategory((HomeViewHolder) holder, category, position);
    }

    public void setListener(HomeListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not reused across positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_recycle_adapter, parent, false);
        // Replaces the inflated layout params with the shared, fixed card size.
        view.setLayoutParams(this.cardParams);
        return new HomeViewHolder(context, view, listener);
    }
}
