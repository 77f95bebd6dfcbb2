package com.fenravio.ui.pagination;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages through several bunches one after another; each bunch takes as many grid pages as its
 * items need (at least one).
 */
public abstract class BunchListAdapter<T, B extends Bunch<T> & ChannelHelper> extends PageAdapter {
  public static final int STATE_READY = 0;
  /** Data not loaded yet: selections wait for it. */
  public static final int STATE_LOADING = 1;

  private final int columns;
  private final int pageSize;
  private List<B> bunches = Collections.emptyList();
  private final List<PageHolder> pages = new ArrayList<>();
  private int state = STATE_LOADING;

  protected BunchListAdapter(int columns, int rows) {
    this.columns = columns;
    this.pageSize = columns * rows;
  }

  protected abstract ListAdapter createContentAdapter(Context context, B bunch, List<T> pageItems);

  /**
   * Shows the given bunches; from now on the adapter is ready.
   */
  protected void setBunches(List<B> bunches) {
    this.bunches = bunches;
    pages.clear();
    for (B bunch : bunches) {
      int count = Math.max(1, (bunch.getItems().size() + pageSize - 1) / pageSize);
      for (int i = 0; i < count; i++) pages.add(new PageHolder(bunch, i, count));
    }
    state = STATE_READY;
    notifyDataSetChanged();
  }

  public List<B> getBunches() {
    return bunches;
  }

  public B getBunch(int position) {
    return position >= 0 && position < pages.size() ? pages.get(position).bunch : null;
  }

  public int getState() {
    return state;
  }

  /**
   * The first page of the first bunch the selector accepts, or -1.
   */
  public int indexOf(Predicate<B> selector) {
    for (int i = 0; i < pages.size(); i++) {
      PageHolder page = pages.get(i);
      if (page.index == 0 && selector.apply(page.bunch)) return i;
    }
    return -1;
  }

  /**
   * The page's place in its bunch and the bunch's page count.
   */
  public Pair<Integer, Integer> getIndicatorState(int position) {
    PageHolder page = pages.get(position);
    return new Pair<>(page.index, page.count);
  }

  public boolean isEmpty() {
    return pages.isEmpty();
  }

  @Override public int getCount() {
    return pages.size();
  }

  @Override protected Object createPage(ViewGroup container, int position) {
    PageHolder template = pages.get(position);
    PageHolder page = new PageHolder(template.bunch, template.index, template.count);
    GridView grid = new GridView(container.getContext());
    grid.setNumColumns(columns);
    grid.setAdapter(createContentAdapter(container.getContext(), page.bunch, page.getItems()));
    page.view = grid;
    return page;
  }

  @Override protected View viewOf(Object page) {
    return ((PageHolder) page).view;
  }

  public class PageHolder {
    public View view;
    final B bunch;
    final int index;
    final int count;

    PageHolder(B bunch, int index, int count) {
      this.bunch = bunch;
      this.index = index;
      this.count = count;
    }

    /** The bunch's current items on this page. */
    public List<T> getItems() {
      List<T> items = bunch.getItems();
      int from = Math.min(items.size(), index * pageSize);
      return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }
  }
}
