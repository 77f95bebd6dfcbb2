/*
 * Shows recorded AI requests and responses as a scrolling list, with a close button that dismisses
 * the AI panel. update rebuilds the shared histories list as a marker header entry followed by the
 * given records. The inner adapter reads that same list: a marker entry selects the header row,
 * which shows the settings summary, while every other row shows the request path, the raw request
 * JSON, the date, the input text, the response and the session. Long-pressing a record row copies
 * its request JSON to the clipboard.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.adapter.AssistAdapterConfig;
import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.daltedex.touchpal.ai.AiSettings;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.AiHistory;
import com.daltedex.touchpal.ai.network.AiRequest;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AiHistoryContainer extends FrameLayout {

    private ImageView ivClose;
    private RecyclerView rvHistory;
    private View emptyView;
    private HistoryAdapter historyAdapter;
    /**
     * Owned by the container and read directly by HistoryAdapter; once update has received data,
     * index 0 holds the header marker.
     */
    private List<AiHistory> histories = new ArrayList<>();

    public AiHistoryContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AiHistoryContainer(@NonNull Context context) {
        this(context, null);
    }

    public AiHistoryContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ai_history_container, this, false);
        addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initViews(root);
        initRecyclerView();
    }

    private void initViews(View root) {
        ivClose = root.findViewById(R.id.iv_close);
        rvHistory = root.findViewById(R.id.rv_history);
        // Looked up from the container rather than from root, which works because root was just
        // added as a child.
        emptyView = findViewById(R.id.fl_empty);

        ivClose.setImageDrawable(AssistAdapterConfig.getInstance().getCloseIcon());

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Engine.getInstance().getWidgetManager().getAiPanelManager().dismiss();
            }
        });
    }

    /**
     * Must run after initViews, since rvHistory is only assigned there.
     */
    public void initRecyclerView() {
        historyAdapter = new HistoryAdapter(getContext());
        rvHistory.setAdapter(historyAdapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Null or empty data only shows the empty view, and earlier rows stay as they were; three
     * records become four entries, with the header at 0 and the records at 1 to 3.
     */
    public void update(List<AiHistory> data) {
        if (data != null && !data.isEmpty()) {
            setEmptyViewVisible(false);
            histories.clear();
            // header
            histories.add(0, new AiHistoryWrapper());
            histories.addAll(data);
            historyAdapter.notifyDataSetChanged();
            rvHistory.scrollToPosition(0);
        } else {
            setEmptyViewVisible(true);
        }
    }

    private void setEmptyViewVisible(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty subclass used only as a type marker for getItemViewType's instanceof test; being
     * private, no record from elsewhere can match it.
     */
    private class AiHistoryWrapper extends AiHistory{

    }

    class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int NORMAL = 0;
        private static final int HEADER = 1;


        private LayoutInflater inflater;
        private DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        private Gson gson = new Gson();

        public HistoryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = inflater.inflate(R.layout.history_item, parent, false);
            // Header and record rows share the history_item layout, and only the holder class
            // differs, which onBindViewHolder checks.
            return viewType == HEADER ? new HeaderHolder(root) : new ViewHolder(root);
        }

        private class HeaderHolder extends ViewHolder {
            public HeaderHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return histories.get(position) instanceof AiHistoryWrapper ? HEADER : NORMAL;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            if (rawHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) rawHolder;
                // Only tvItem is set for the header; the path and JSON views are not touched.
                holder.tvItem.setText(AiSettings.getInfo().getSummary());
            }else {
                ViewHolder holder = (ViewHolder) rawHolder;
                AiHistory history = histories.get(position);
                // 打印 request 的 json
                StringBuffer sb = new StringBuffer();
                String inputText = null;
                // Any parse failure is swallowed, leaving inputText null so the Input line is
                // simply left out.
                try {
                    if (!TextUtils.isEmpty(history.getRequest())) {
                        AiRequest request = gson.fromJson(history.getRequest(), AiRequest.class);
                        if (request != null) {
                            if (request.getInputInfo() != null) {
                                inputText = request.getInputInfo().getText();
                            }
                        }
                    }
                }catch (Exception e) {
                }
                if (!TextUtils.isEmpty(inputText)) {
                    // An input of "hi" becomes "Input : hi\n".
                    inputText = "Input : " + inputText + "\n";
                }

                if (!TextUtils.isEmpty(history.getPath())) {
                    // The adapter position serves as the record number; the header takes 0, so the
                    // first record is numbered 1.
                    String path = position + "、Request:\n" + "Path : " + history.getPath();
                    holder.tvPath.setVisibility(View.VISIBLE);
                    holder.tvPath.setText(path);
                }else {
                    holder.tvPath.setVisibility(View.GONE);
                }

                holder.tvReqJson.setVisibility(View.VISIBLE);
                holder.tvReqJson.setText(history.getRequest());

                // The request date is read as epoch milliseconds; content and error are appended
                // back to back, followed by the session after ", s: ".
                sb.append("Date : ").append(format.format(new Date(history.getRequestDate()))).append("\n")
                        .append(TextUtils.isEmpty(inputText) ? "" : inputText)
                        .append("Response : \n")
                        .append(history.getContent())
                        .append(history.getError())
                        .append(", s: ").append(history.getSession())
                ;
                holder.tvItem.setText(sb.toString());
            }
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        /**
         * Stores the JSON under clipboard_black_after_copy before setting the clipboard, then
         * shows a toast; any Throwable is swallowed, so a failed copy shows nothing.
         */
        private void copy2Clipboard(AiHistory item) {
            try {
                String json = item.getRequest();
                AiPreferences.getInstance().setString("clipboard_black_after_copy", json);
                Engine.getInstance().getClipboardManager().setText(TPApplication.getAppContext(), json);
                ToastWidget.getInstance().showToast("Copy success");
            }catch (Throwable t) {
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

            TextView tvItem;
            TextView tvReqJson;
            TextView tvPath;
            public ViewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tv_item);
                tvReqJson = itemView.findViewById(R.id.tv_request_json);
                tvPath = itemView.findViewById(R.id.tv_request_path);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition returns NO_POSITION, which is -1, while layout is pending,
                // and the check below rejects that too.
                int position = getAdapterPosition();

                // the header at position 0 is not copied
                if (position > 0) {
                    AiHistory item = histories.get(position);
                    copy2Clipboard(item);
                    // Returning true consumes the long press; the header and invalid positions
                    // return false so the press is not consumed.
                    return true;
                }
                return false;
            }
        }
    }
}
