package com.fenravio.ui.picker.gifmodes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravio.library.api.Callback;
import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Kind;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.ui.R;
import com.fenravio.ui.picker.GifPickerView;

import java.util.List;

/**
 * Makes a GIF mode's tab and loads its GIFs into the picker.
 */
public class GifModeHelper {

  public View createTab(Context context, ViewGroup tabBar, GifPickerView picker) {
    return LayoutInflater.from(context).inflate(R.layout.fenravio_tab, tabBar, false);
  }

  public void updateTab(Mode current, String subMode, View tab) {
    Mode mode = (Mode) tab.getTag(R.id.tagForMode);
    ((TextView) tab).setText(subMode == null ? mode.title : mode.title + ": " + subMode);
    tab.setSelected(mode == current);
  }

  public void load(Mode mode, String subMode, final GifPickerView picker) {
    Callback<List<Sticker>> callback = new Callback<List<Sticker>>() {
      @Override public void onSuccess(List<Sticker> result) {
        if (result.isEmpty()) {
          picker.setMessage(R.string.fenravio_no_gifs);
        } else {
          picker.setAdapter(new GifAdapter(result, picker));
        }
      }

      @Override public void onFailure(RuntimeException e) {
        picker.setMessage(R.string.fenravio_gifs_failed);
      }
    };
    FenravioApi api = FenravioApi.getInstance();
    switch (mode) {
      case RECENT:
        api.getRecentStickers(callback, Kind.gif);
        break;
      case POPULAR:
        api.getPopularStickers(callback, Kind.gif);
        break;
      case CHANNEL:
        api.getChannelStickers(callback, Integer.parseInt(subMode != null ? subMode : mode.defaultSubMode), Kind.gif);
        break;
      case MOOD:
        api.getEmotionStickers(callback, subMode != null ? subMode : mode.defaultSubMode, Kind.gif);
        break;
    }
  }
}
