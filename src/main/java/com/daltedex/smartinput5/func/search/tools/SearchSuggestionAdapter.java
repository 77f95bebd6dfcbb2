package com.daltedex.smartinput5.func.search.tools;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Search suggestions: a search icon, then the suggested text (the item's second child). */
public class SearchSuggestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchSuggestionAdapter(List<String> suggestions) {
        super(R.layout.search_suggestion_item, suggestions);
    }

    @Override
    protected void convert(BaseViewHolder helper, String suggestion) {
        helper.setText(R.id.search_suggestion_text, suggestion);
    }
}
