/*
 * Builds one card page per LessonWord for a ViewPager and cycles through three card types by
 * position. instantiateItem creates and attaches a page and returns the page view itself as the
 * key. isViewFromObject then matches by identity, and destroyItem detaches that same view. Because
 * getItemPosition answers POSITION_NONE, a data-change notification rebuilds every page rather
 * than keeping the existing ones.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.learn.language.model.LessonWord;
import com.learn.language.customview.ImageCardView;
import com.learn.language.customview.MultiCardView;
import com.learn.language.customview.TextCardView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private Context context;
    private List<LessonWord> words;

    public interface PageListener{
        void onRefresh();
        void onWordSelected(LessonWord word);
        void onWordFavoriteChanged(LessonWord word, boolean mark);
        void onWordEdited(LessonWord word, String file, boolean play);
    }

    public ViewPagerAdapter(Context context, List<LessonWord> words) {
        this.context = context;
        this.words = words;
        ensureInflater();
    }

    private void ensureInflater(){
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
    }

    /**
     * The pager does not see the new list until the caller calls notifyDataSetChanged.
     */
    public void setItems(List<LessonWord> items){
        this.words = items;
    }

    /**
     * The position modulo 3 picks the card. 0 gives a MultiCardView that is handed the whole list
     * and the position, 1 gives a TextCardView and 2 gives an ImageCardView, each with the word at
     * that position. Example: position 4 gives 1, a text card; position 6 gives 0, a multi card.
     */
    public View createPage(ViewGroup container, int position){
        LinearLayout page = null;
        LessonWord word = null;

        // Positions are non-negative, so mode is 0, 1 or 2 and exactly one case sets page.
        int mode = position % 3;

        // Initialize the objects
        switch (mode) {
            case 0:
                MultiCardView multiPage = new MultiCardView(this.context);
                multiPage.setData(this.words, position);
                page = multiPage;
                break;
            case 1:
                TextCardView wordPage = new TextCardView(this.context);
                word = this.words.get(position);
                wordPage.setData(word);
                page = wordPage;
                break;
            case 2:
                ImageCardView imagePage = new ImageCardView(this.context);
                word = this.words.get(position);
                imagePage.setData(word);
                page = imagePage;
                break;
        }

        // The page fills the container in both directions before it is handed back as the key.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }


	@Override
	public int getCount() {
		return this.words.size();
	}

    @Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself.
		return view == object;
	}

    @Override
    public void destroyItem(ViewGroup container, int position,
                  Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.createPage(container, position);
    }

	@Override
	public int getItemPosition(Object object) {
		// Will force the view pager to refresh its view
		return POSITION_NONE;
	}
}
