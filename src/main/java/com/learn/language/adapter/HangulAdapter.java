/*
 * Shows Phrase items in a RecyclerView as pairs of Korean and English text, and passes taps and
 * long presses to a HangulItemListener. Each position reports its own view type, so a holder is
 * created for each position and RecyclerView does not share holders between positions. Each holder
 * copies the listener when it is created, so setListener affects only holders made after the call.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.model.Phrase;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;

/**
 * Used to show the hangul character page
 */
public class HangulAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Phrase> items;
    private HangulItemListener listener;
    private Context context;
    /**
     * Read once in the constructor and used to scale the Korean text in every holder.
     */
    private int screenWidth;

    public HangulAdapter(Context context, ArrayList<Phrase> items){
        this.items = items;
        this.context = context;

        screenWidth = TextHelper.getScreenWidth(this.context);
    }

    public interface HangulItemListener{
        // Called on click
        void onItemClick(Phrase item);
        // Called on long click
        void onItemLongClick(Phrase item);
    }

	public class HangulViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        // Represent the current item associated with this holder
        protected Phrase item;
        // Represent the text view present
        protected TextView  koreanText, englishText;
        // Represent the click listener
        protected HangulItemListener listener;
        //Represent the context
        protected Context context;

        // Initialize the class
        private HangulViewHolder(Context context, View
                itemView, HangulItemListener listener) {
            super(itemView);
            // Set the parameter
            this.context = context;
            this.listener = listener;
            // Get the text views
            koreanText = itemView.findViewById(R.id.tvKorean);
            englishText = itemView.findViewById(R.id.tvEnglish);

            // Set the parameters
            koreanText.setTextSize((float) (screenWidth * 0.03));

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // bindItem sets only text, so a tapped row stays grey after it is bound again.
            view.setBackgroundColor(TextHelper.getColor(this.context, R.color.grey));
            if (this.listener != null)
                this.listener.onItemClick(this.item);
        }

        @Override
        public boolean onLongClick(View view) {
            if (this.listener != null)
                this.listener.onItemLongClick(this.item);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    private void bindItem(HangulViewHolder holder, Phrase item){
        // Storing the item lets the click handlers report the phrase that is currently bound.
        holder.item = item;
        holder.koreanText.setText(item.korean);
        holder.englishText.setText(item.english);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (this.items == null)
            return 0;
        else
            return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Phrase item = this.items.get(position);
        bindItem((HangulViewHolder) holder, item);
    }

    public void setListener(HangulItemListener listener){
        this.listener = listener;
    }

    /**
     * Replacing the list does not notify the RecyclerView; the caller must call a notify method
     * before the rows change.
     */
    public void setItems(ArrayList<Phrase> items){
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives one view type per position, which keeps holders tied to their own positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hangul_recycle_adapter, parent, false);
        // The holder gets the adapter's context and whatever listener is set at this moment.
        return new HangulViewHolder(context, view, listener);
    }
}
