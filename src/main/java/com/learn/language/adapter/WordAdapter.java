/*
 * Shows a list of word tiles; tapping a tile blanks it, disables it and reports its text and
 * position to a WordClickListener. selectWord and selectWordWithFlash mark one word and position
 * and then re-run getView on a given row. That restores the tile's text and clickable background
 * and can flash it once. The selection is cleared as soon as it is drawn, so it applies to a
 * single bind.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.storage.TextHelper;

import java.util.List;

public class WordAdapter extends ArrayAdapter {

    private class WordViewHolder{
        private TextView wordText;

        private WordViewHolder(View convertView){
            wordText = convertView
                    .findViewById(R.id.txtWord);
        }
    }

    public interface WordClickListener{
        void onWordClick(String word, int position);
    }

    private int selectedPosition = -1;
    private String selectedWord;
    /**
     * One-shot flag, consumed by the next bind that matches the selection.
     */
    private boolean shouldFlash;
    private WordClickListener listener;
	private List<String> words;
	private Context context;

	public WordAdapter(Context context, List<String> words) {
		super(context, 0, words);
		this.context = context;
		this.words = words;
	}

	@Override
	public Object getItem(int position) {
		return getWordAt(position);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        WordViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_item_word, parent, false);

            holder = new WordViewHolder(convertView);
            convertView.setTag(holder);
		}else{
            holder = (WordViewHolder) convertView.getTag();
        }

        // A fresh drawable is fetched on each bind and applied first, so a recycled row starts
        // with the normal background.
        Drawable bg = ContextCompat.getDrawable(
                context, R.drawable.selector_items);

       this.applyBackground(holder.wordText, bg);

		try {
			final String theWord = this.words.get(position);

			// Set the txt words
			holder.wordText.setText(theWord);

            // Both the word and the position must match. selectedWord is then cleared, so later
            // binds take the normal path. That path sets no clickable state, so a tile disabled by
            // a tap stays disabled until it is selected again this way.
            if (theWord.equals(this.selectedWord)
                    && position == this.selectedPosition) {
                selectedWord = null;
                applyClickableBackground(holder.wordText, bg, true);
                
                // The flash runs once and the flag is reset.
                if (this.shouldFlash){
                    this.shouldFlash = false;
                    TextHelper.flash(holder.wordText);
                }
            }

			// A tap reads the tile's text, switches it to the clicked background, disables it and
			// empties it, then notifies the listener with the text as it was.
			holder.wordText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    TextView textView = (TextView)view;
                    String text = textView.getText().toString();
                    Drawable bg = ContextCompat.getDrawable(
                                    context, R.drawable.bg_item_click);
                    applyClickableBackground(textView, bg, false);
                    textView.setText("");

                    if (listener != null)
                        listener.onWordClick(text, position);
				}
			});
		} catch (Exception e) {
			// Any exception during binding is printed, and the row is returned as it stands.
			e.printStackTrace();
		}
		return convertView;
	}

    /**
     * setBackground exists only from API 16 and setBackgroundDrawable is the older form;
     * TextHelper.supportsSetBackground picks which one is called.
     */
    private void applyBackground(TextView view, Drawable draw){
        if (TextHelper.supportsSetBackground())
            view.setBackground(draw);
        else
            view.setBackgroundDrawable(draw);
    }

    private void applyClickableBackground(TextView view, Drawable draw, boolean clickable){
        applyBackground(view, draw);
        view.setClickable(clickable);
    }

    /**
     * An out-of-range index returns "Sample" instead of throwing; getItem goes through here.
     */
    public String getWordAt(int index){
        try {
            return this.words.get(index);
        }catch (Exception e){
            return "Sample";
        }
    }

    public void setListener(WordClickListener listener){
        this.listener = listener;
    }

    /**
     * view must be a row returned earlier by getView, since its tag is cast to WordViewHolder;
     * passing null inflates a new row with no parent. shouldFlash is left as it is.
     */
    public void selectWord(String word, int position, TextView view){
        selectedWord = word;
        selectedPosition = position;
        getView(position, view, null);
    }

    public void selectWordWithFlash(String word, int position, TextView view, boolean shouldFlash){
        selectedWord = word;
        selectedPosition = position;

        this.shouldFlash = shouldFlash;
        getView(position, view, null);
    }

    /**
     * The list redraws only after the caller notifies the adapter.
     */
    public void setWords(List<String> words){
        this.words = words;
    }
}
