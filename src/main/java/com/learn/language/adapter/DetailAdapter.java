/*
 * Binds LessonWord rows into a list, each showing the phrase, an optional pinyin line and a
 * translation, along with a favorite toggle, an examples button and a read marker. In copy mode
 * the favorite and examples buttons give way to a copy-to-clipboard button. getView reuses rows
 * through a view holder and reads display choices from Preferences on every bind. It passes each
 * text line through highlightText, so the current search query shows in bold red. Favorite taps
 * change the word object in memory and then write the flag through WordDatabase; the setters
 * change state, but the list redraws only after the caller notifies the adapter.
 */
package com.learn.language.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnfrench.R;
import com.learn.language.ExampleActivity;
import com.learn.language.model.LessonWord;
import com.learn.language.database.WordDatabase;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;
import java.util.Locale;

public class DetailAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Null or empty turns highlighting off in highlightText.
	 */
	private String searchQuery = null;
	private Preferences settings;
    /**
     * getCount and getWord read this list, so replacing it in setItems changes what the list shows
     * even though the superclass was built with the first list.
     */
    private ArrayList<LessonWord> items;
    private Context context;
    private boolean copyMode;

    public DetailAdapter(Context context, ArrayList<LessonWord> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.settings = new Preferences(this.context);
    }

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	private class DetailViewHolder {
		private ImageView favIcon, exampleIcon, copyIcon, readIcon;
		private TextView title, pinyin, english;
    }

	/**
	 * Opens the database, writes the flag and closes it again on every tap. Any failure is only
	 * printed, and the changed flag stays on the word object. The finally block closes once more
	 * so the connection is released even when an earlier step throws.
	 */
	private void updateFavorite(int favorite, int wordId){
        WordDatabase db = new WordDatabase(this.context);

        try	{
            db.createDatabase();
            db.openDatabase();
            db.updateFavorite(favorite, wordId);
            db.close();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try	{
            	db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}

    /**
     * Searches for the query in content but lays the span on title. With lang false, content is
     * title itself; with lang true, it is the word text from TextHelper.getWordText in the chosen
     * language with the flag false.
     */
    private void highlightText(TextView view, String title, LessonWord item, boolean lang){
        int sIndex;
        int eIndex;
        String content = title;

        if (lang)
            content = TextHelper.getWordText(this.settings.getLanguage(), item, false);

        // The match is case-insensitive using US rules on both sides, and the assignment inside
        // the condition records where the first match starts. Example: query "Cat" in "Black cat"
        // gives sIndex 6 and eIndex 9, so "cat" turns bold red.
        if (this.searchQuery != null && !this.searchQuery.isEmpty()
                && (sIndex = content.toLowerCase(Locale.US)
                .indexOf(this.searchQuery.toLowerCase(Locale.US))) != -1){
            eIndex = sIndex + this.searchQuery.length();

            // When content and title differ, the found range can fall outside title; setSpan then
            // throws and the catch shows title without styling.
            try {
                Spannable wordToSpan = new SpannableString(title);
                // A single empty state set matches every view state, so the color is red in all
                // states.
                ColorStateList red = new ColorStateList(new int[][] {
                            new int[] { }
                        },
                        new int[] {
                                Color.RED
                        });
                            // Bold style with no font family given, colored by the list above.
                            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null,
                        Typeface.BOLD, -1, red, null);

                wordToSpan.setSpan(highlightSpan, sIndex, eIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                view.setText(wordToSpan);
            }catch (Exception e){
                view.setText(title);
            }
		}else{
            view.setText(title);
        }
	}


    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    public void setSearchQuery(String searchQuery){
        this.searchQuery = searchQuery;
    }

    public void setItems(ArrayList<LessonWord> items){
        this.items = items;
    }

    public void setCopyMode(boolean copyMode){
        this.copyMode = copyMode;
    }

    public boolean isCopyMode(){
        return copyMode;
    }

    public LessonWord getWord(int position){
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position){
        return getWord(position);
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;

        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            convertView = this.inflater.inflate(
                    R.layout.detail_adapter, parent, false);

            holder = new DetailViewHolder();
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.pinyin = convertView.findViewById(R.id.tvPinyin);
            holder.english = convertView.findViewById(R.id.tvEnglish);
            holder.favIcon = convertView.findViewById(R.id.imgFav);
            holder.exampleIcon = convertView.findViewById(R.id.imgEx);
            holder.copyIcon = convertView.findViewById(R.id.imgCopy);
            holder.readIcon = convertView.findViewById(R.id.imgRead);
            convertView.setTag(holder);
        }else{
            holder = (DetailViewHolder) convertView.getTag();
        }

        final LessonWord word = getWord(position);

        // Both branches set a background, so a recycled row never keeps the highlight of the
        // position it showed before.
        if (position == selectedPosition)
            convertView.setBackgroundColor(TextHelper.getColor(this.context, R.color.bg_solid));
        else
            convertView.setBackgroundColor(Color.TRANSPARENT);

        // Only 1 counts as a favorite; any other value shows the off icon.
        if (word.favorite == 1){
            holder.favIcon.setImageResource(R.drawable.ic_favorite_active);
        }else{
            holder.favIcon.setImageResource(R.drawable.ic_favorite_off);
        }

        if (word.readable == 1){
            holder.readIcon.setVisibility(View.VISIBLE);
        }else{
            holder.readIcon.setVisibility(View.INVISIBLE);
        }

        // title is the word in the language chosen in Preferences, and phrase is the word in the
        // language named by the lang string resource. The listeners below capture these final
        // values on each bind.
        final String title = TextHelper.getWordText(this.settings.getLanguage(), word, true);
        final String phrase = TextHelper.getWordText(this.context.getString(R.string.lang), word, true);

        // The copy listener puts phrase, not the translated title, on the clipboard.
        if (this.copyMode){
            holder.favIcon.setVisibility(View.GONE);
            holder.exampleIcon.setVisibility(View.GONE);
            holder.copyIcon.setVisibility(View.VISIBLE);
            holder.copyIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("phrase", phrase);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(context, "Copy to clipboard...", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            holder.favIcon.setVisibility(View.VISIBLE);
            holder.exampleIcon.setVisibility(View.VISIBLE);
            holder.copyIcon.setVisibility(View.GONE);
        }

        // This listener is set on every bind, even while the icon is hidden, so a recycled row
        // always acts on its current word. A tap flips 0 to 1 and any other value to 0, swaps the
        // icon on the tapped view and then stores the new value.
        holder.favIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (word.favorite == 0){
                    word.favorite = 1;
                    ((ImageView)view).setImageResource(R.drawable.ic_favorite_active);
                }else{
                    word.favorite = 0;
                    ((ImageView)view).setImageResource(R.drawable.ic_favorite_off);
                }
                updateFavorite(word.favorite, word.id);
            }
        });

        holder.exampleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExampleActivity.class);
                // The adapter holds only a Context, and starting an activity from a context that
                // is not an activity needs the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The word id is sent as a string extra; title carries the text in the chosen
                // language.
                intent.putExtra("wordId", String.valueOf(word.id));
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });

        // Set title
        highlightText(holder.title, phrase, word, false);

        // Set color to english and pinyin
        holder.english.setTextColor(Color.parseColor(this.settings.getEnglishColor()));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // stored colors must be in a form it accepts, such as #RRGGBB.
        holder.pinyin.setTextColor(Color.parseColor(this.settings.getPinyinColor()));

        // Show and hide pinyin
        if (this.settings.isPinyinShown()){
            holder.pinyin.setVisibility(View.VISIBLE);
            // lang is false here, so the query is matched against the pinyin text itself.
            highlightText(holder.pinyin, word.pinyin, word, false);
        }else{
        	holder.pinyin.setVisibility(View.GONE);
        }

        // Show and hide translation
        if (this.context.getString(R.string.lang).equals(this.settings.getLanguage()))
        	holder.english.setVisibility(View.GONE);

        // Set english
        highlightText(holder.english, title, word, true);

        return convertView;
	}
}
