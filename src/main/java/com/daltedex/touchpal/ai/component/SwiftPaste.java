/*
 * Pulls phone numbers, emails and URLs out of copied clipboard text and offers them, along with
 * the full copied text, as tappable items in a paste bar. A clipboard-change message runs
 * processText, which fills wordMap with one list per word type and saves a snapshot. The bar then
 * opens at once if the input bridge asks for that, or 100 ms after message 2 or 5.
 * buildDisplayItems caches its items in displayItems until clearWords resets it, and each item
 * carries its own analytics request, dispatched on click, edit or dismiss. Message 106 runs
 * CheckDismissTask, which hides the bar once the editor text differs from the text recorded by
 * OnSwiftPasteShownTask or by the previous check.
 */
package com.daltedex.touchpal.ai.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AiAnalyzeDispatcher;
import com.daltedex.touchpal.ai.analyze.ReplyAnalyzeRequest;
import com.daltedex.touchpal.ai.analyze.ReplyClickTask;
import com.daltedex.touchpal.ai.analyze.ReplyDismissTask;
import com.daltedex.touchpal.ai.analyze.ReplyEdTask;
import com.daltedex.touchpal.ai.model.ClipboardDataBase;
import com.daltedex.touchpal.ai.model.EditTextInfo;
import com.daltedex.touchpal.ai.model.SchemaBase;
import com.daltedex.touchpal.ai.model.SchemaClipboard;
import com.daltedex.touchpal.ai.model.SchemaSwiftPaste;
import com.daltedex.touchpal.ai.model.WordItem;
import com.daltedex.touchpal.ai.utils.AiAsyncTask;
import com.daltedex.touchpal.ai.utils.AiThreadFactory;
import com.daltedex.touchpal.ai.utils.AiUtility;
import com.daltedex.touchpal.ai.utils.BubbleSwitchManager;
import com.daltedex.touchpal.ai.utils.CharacterUtils;
import com.daltedex.touchpal.ai.utils.CollectionUtils;
import com.daltedex.touchpal.talia.assist.swiftpaste.SwiftPasteContainer;
import com.daltedex.touchpal.talia.assist.utils.AiWidgetManager;
import com.daltedex.touchpal.talia.assist.utils.AssistUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SwiftPaste extends AbsComponent {


    /**
     * Holds one list per WordItem.TYPE, all created in initWords, so get(type) in addWord finds a
     * list; clearWords empties the lists in place rather than replacing them.
     */
    private ConcurrentHashMap<WordItem.TYPE, ArrayList<WordItem>> wordMap;

    /**
     * Static, so all instances share one background thread, and tasks submitted to it run one at a
     * time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new AiThreadFactory("ai-input-paste"));
    private Handler handler;

    /**
     * Cached bar items: null means buildDisplayItems must rebuild; it is set at the end of a build
     * and reset by clearWords.
     */
    private ArrayList<DisplayData.Item> displayItems;

    /**
     * Last text saved to ClipboardDataBase, so copying the same text again refreshes the words
     * without saving another snapshot.
     */
    private String lastProcessedText = "";

    /**
     * Set to pasteCount + 1 while items are built and used as the first part of the session key.
     */
    private int itemIndex = 0;
    private String lastText;

    /**
     * True when the most recent accepted copy opened the bar by itself; it is the second part of
     * the session key.
     */
    private boolean autoShow = false;

    /**
     * Reset to 0 for each new copied text and raised by every onEdit callback of a bar item.
     */
    int pasteCount = 0;

    public SwiftPaste() {
        initWords();
    }

    /**
     * Every type gets an empty list up front, and the handler is bound to the main looper so
     * delayed shows run on the UI thread.
     */
    private void initWords() {
        wordMap = new ConcurrentHashMap<>();

        for (WordItem.TYPE type : WordItem.TYPE.values()) {
            wordMap.put(type, new ArrayList<WordItem>());
        }

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean acceptsMessageType(int message) {
        // Only these four message types reach handleMessage; its switch has a case for each of
        // them.
        return (message == AiEngine.MSG_CLIPBOARD_CHANGED
                || message == 5
                || message == 2
                || message == 106);
    }

    @Override
    public boolean isAvailable() {
        // The bar is offered only when the AI engine, the swift-paste switch and device support
        // all agree.
        return AiEngine.getInstance().isAiEnabled()
                && BubbleSwitchManager.getInstance().isSwiftPasteEnabled()
                && AiUtility.isSwiftPasteSupported();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 5:
                // Dropping pending callbacks first makes a burst of these messages collapse into
                // one show, 100 ms after the last of them.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> showPasteBar(), 100);
                break;
            case AiEngine.MSG_CLIPBOARD_CHANGED: {
                // A non-text payload is ignored before anything is parsed, so the words from the
                // previous copy stay in place.
                if (!(msg.obj instanceof CharSequence)) {
                    break;
                }

                String originText = String.valueOf(msg.obj);
                // Words are refreshed before the stored-text check, so a blocked copy still
                // replaces what the bar would show later.
                processText(originText);

                String text = AiPreferences.getInstance().getString("clipboard_black_after_copy");
                String pasted = AiPreferences.getInstance().getString("clipboard_black_after_paste");
                // A copy containing either stored text, trimmed, still updates the words but does not
                // open the bar or change autoShow.
                if (text != null && originText.contains(text.trim())
                        || pasted != null && originText.contains(pasted.trim())) {
                    break;
                }

                // Whether the bar opened on copy is kept in autoShow so later analytics requests
                // can report it through the session key.
                if (AiEngine.getInputBridge().shouldShowOnCopy()) {
                    autoShow = true;
                    showPasteBar();
                } else {
                    autoShow = false;
                }
                break;
            }
            case 106:
                // The editor text is read on the background executor, and the comparison happens
                // in onPostExecute.
                if (SwiftPasteContainer.getInstance().isShowing()) {
                    new CheckDismissTask().executeOnExecutor(executor);
                }
                break;
        }
    }

    private void processText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        clearWords();
        pasteCount = 0;
        String[] tels = CharacterUtils.findPhoneNumbers(text);
        String[] emails = CharacterUtils.findEmails(text);
        String[] urls = CharacterUtils.findUrls(text);

        // LinkedHashSet drops repeated matches while keeping the order in which they were first
        // found.
        List<String> telList = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(tels)));
        List<String> emailList = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(emails)));
        List<String> urlList = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(urls)));

        removeOverlaps(telList, emailList, urlList);

        if (!telList.isEmpty()) {
            for (String item : telList) {
                if (!TextUtils.equals(item, text)) {
                    addWord(new WordItem(item, WordItem.TYPE.TEL));
                }
            }
        }

        if (!emailList.isEmpty()) {
            for (String item : emailList) {
                if (!TextUtils.equals(item, text)) {
                    addWord(new WordItem(item, WordItem.TYPE.EMAIL));
                }
            }
        }

        if (!urlList.isEmpty()) {
            for (String item : urlList) {
                if (!TextUtils.equals(item, text)) {
                    addWord(new WordItem(item, WordItem.TYPE.URL));
                }
            }
        }

        // The whole text is always added last, so getOriginWord finds it after any non-empty copy.
        addWord(new WordItem(text, WordItem.TYPE.ORIGIN));

        // Only persist a snapshot when the copied text has changed
        if (!text.equals(lastProcessedText)) {
            lastProcessedText = text;
            // The snapshot gets new lists, so later in-place clearing of wordMap does not empty
            // what was saved.
            ConcurrentHashMap<WordItem.TYPE, ArrayList<WordItem>> copy = new ConcurrentHashMap<>();
            for (WordItem.TYPE type : WordItem.TYPE.values()) {
                copy.put(type, new ArrayList<>());
                copy.get(type).addAll(wordMap.get(type));
            }
            ClipboardDataBase.getInstance().save(copy);
        }
    }

    // Drops entries that overlap with a longer or shorter match of another kind
    private void removeOverlaps(@NonNull List<String> telList, @NonNull List<String> emailList, @NonNull List<String> urlList) {
        List<String> mergedList = mergeLists(telList, emailList, urlList);
        removeSupersets(telList, mergedList);
        removeSupersets(urlList, mergedList);
        removeSubstrings(urlList, emailList);
        removeSubstrings(telList, emailList);
        removeSubstrings(telList, urlList);
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked. mergedList is a
     * separate list, so an entry removed here still counts as a match for later entries; the
     * length check stops an item from matching itself.
     */
    private void removeSupersets(List<String> targetList, List<String> mergedList) {
        Iterator<String> iterator = targetList.iterator();
        while (iterator.hasNext()) {
            String targetItem = iterator.next();
            for (String item : mergedList) {
                if (targetItem.contains(item) && targetItem.length() > item.length()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Drops each entry of removeList that sits strictly inside a longer entry of targetList; an
     * equal string does not count.
     */
    private void removeSubstrings(List<String> removeList, List<String> targetList) {
        Iterator<String> iterator = removeList.iterator();
        while (iterator.hasNext()) {
            String removeItem = iterator.next();
            for (String targetItem : targetList) {
                if (targetItem.contains(removeItem) && targetItem.length() > removeItem.length()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @SafeVarargs
    private final <T> List<T> mergeLists(@NonNull List<T>... lists) {
        List<T> mergedList = new ArrayList<>();
        for (List<T> list : lists) {
            mergedList.addAll(list);
        }
        return mergedList;
    }

    private void addWord(WordItem wordItem) {
        wordMap.get(wordItem.getType()).add(wordItem);
    }

    /**
     * Also drops the cached items, so the next showPasteBar rebuilds them from the current words.
     */
    private void clearWords() {
        for (WordItem.TYPE type : WordItem.TYPE.values()) {
            ArrayList<WordItem> words = wordMap.get(type);
            if (words != null) {
                words.clear();
            }
        }
        displayItems = null;
    }

    private void showPasteBar() {
        // When blocked, nothing is shown and shownTime keeps its old value.
        if (AiUtility.isPasteBarBlocked()) {
            return;
        }
        ArrayList<DisplayData.Item> displayItems = buildDisplayItems();
        if (displayItems == null || displayItems.isEmpty()) {
            return;
        }
        showDisplay(DisplayData.TYPE.PASTE_BAR, displayItems);
        // Recorded before the baseline task starts, so CheckDismissTask's one-second grace counts
        // from this moment.
        shownTime = System.currentTimeMillis();
        new OnSwiftPasteShownTask().executeOnExecutor(executor);
    }

    private ArrayList<DisplayData.Item> buildDisplayItems() {
        if (wordMap == null || wordMap.isEmpty()) {
            return null;
        }
        // A cached list is reused until clearWords runs, so repeated shows for the same copy keep
        // the same request objects.
        if (displayItems != null) {
            return displayItems;
        }

        WordItem origin = getOriginWord();

        if (origin == null) {
            return null;
        }

        ArrayList<WordItem> words = collectWords();
        if (CollectionUtils.isEmpty(words)) {
            return null;
        }

        int index = 0;
        ReplyAnalyzeRequest reqBase = createBaseRequest();
        ArrayList<DisplayData.Item> items = new ArrayList<>();


        for (WordItem word : words) {

            // The trailing space travels into both the committed text and the stored paste entry.
            String content = word.getText() + " ";
            // Deep copy of the base request through a JSON round trip
            ReplyAnalyzeRequest request = new Gson().fromJson(new Gson().toJson(reqBase), ReplyAnalyzeRequest.class);
            request.setId("null");
            request.setOriginText(origin.getText());
            request.setAction("send");
            request.setIndex(index++);
            request.setSubType(word.getType().getName());

            // Every iteration writes the same value, so after a build itemIndex equals pasteCount
            // + 1 as it stood then.
            itemIndex = pasteCount + 1;

            DisplayData.Item item = new DisplayData.Item(
                    SwiftPaste.this,
                    WordItem.TYPE.ORIGIN.equals(word.getType())
                            ? DisplayData.SUBTYPE.DEFAULT
                            : DisplayData.SUBTYPE.SPECIAL_CLIPBOARD,
                    DisplayData.SUBTYPE_2.SEND,
                    content,
                    v->{
                        // Words are cleared first and extracted items are recorded as pasted, so a
                        // later copy containing them updates the words without reopening the bar;
                        // the session key is computed at click time.
                        clearWords();
                        AiEngine.getDisplayManager().hideAll();
                        if (!WordItem.TYPE.ORIGIN.equals(word.getType())) {
                            AiPreferences.getInstance().putString("clipboard_black_after_paste", content);
                        }
                                AiEngine.getInputBridge().commitText(content);
                                request.setSessionKey(buildSessionKey());
                                AiAnalyzeDispatcher.getInstance().dispatch(new ReplyClickTask(request));
                    },
                    new DisplayData.Ed() {
                        @Override
                        public void onEdit() {
                            // pasteCount rises here, but itemIndex changes only on the next build,
                            // so keys built before that still use the older index.
                            pasteCount++;
                            request.setSessionKey(buildSessionKey());
                            AiAnalyzeDispatcher.getInstance().dispatch(new ReplyEdTask(request));
                        }

                        @Override
                        public void onDismiss() {
                            AiAnalyzeDispatcher.getInstance().dispatch(new ReplyDismissTask(request));
                        }
                    });
            item.setWordItem(word);
            items.add(item);
        }

        // The trailing more item takes the next index: three words get 0 to 2, and it gets 3.
        ReplyAnalyzeRequest request = new Gson().fromJson(new Gson().toJson(reqBase), ReplyAnalyzeRequest.class);
        request.setIndex(index);
        request.setId("clipboard_more");
        request.setAction("cards");
        request.setSubType("more");

        // Schemas are built now, with the editor state as of building; the click converts the
        // first one, which buildSchemas puts in front as the clipboard schema.
        ArrayList<SchemaBase> schemas = buildSchemas(request.getId());
        DisplayData.Item item = new DisplayData.Item(
                SwiftPaste.this,
                DisplayData.SUBTYPE.CLIPBOARD_MORE,
                DisplayData.SUBTYPE_2.CARDS,
                "",
                v -> {
                    AiEngine.getInstance().onOpenCards();
                    request.setSessionKey(buildSessionKey());
                    AiAnalyzeDispatcher.getInstance().dispatch(new ReplyClickTask(request));
                    AiWidgetManager.getInstance().getCardsView().show(buildSchema((SchemaClipboard) schemas.get(0)));
                    // Words are cleared after the cards are shown, so the next show has to wait
                    // for a fresh copy.
                    clearWords();
                },
                new DisplayData.Ed() {
                    @Override
                    public void onEdit() {
                        pasteCount++;
                        request.setSessionKey(buildSessionKey());
                        AiAnalyzeDispatcher.getInstance().dispatch(new ReplyEdTask(request));
                    }

                    @Override
                    public void onDismiss() {
                        AiAnalyzeDispatcher.getInstance().dispatch(new ReplyDismissTask(request));
                    }
                });
        item.setSchemas(schemas);
        items.add(item);

        displayItems = items;

        return items;
    }

    /**
     * Sorts a copy, so the schema's own word list keeps its order. Ascending priority puts ORIGIN
     * and other types (1) first, then email (2), URL (3) and phone (4); Collections.sort is
     * stable, so equal priorities keep their order.
     */
    private SchemaSwiftPaste buildSchema(SchemaClipboard schemaClipboard) {
        String originString = schemaClipboard.getOriginText();
        ArrayList<WordItem> words = new ArrayList<>(schemaClipboard.getWords());
        EditTextInfo editTextInfo = schemaClipboard.getEditTextInfo();

        Collections.sort(words, (o1, o2) -> getTypePriority(o1.getType()) - getTypePriority(o2.getType()));

        return new SchemaSwiftPaste(
                originString,
                editTextInfo,
                words);
    }

    private int getTypePriority(WordItem.TYPE type) {
        switch (type) {
            case EMAIL:
                return 2;
            case URL:
                return 3;
            case TEL:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Returns null when the clipboard source has no text. Otherwise it flattens the lists in enum
     * order, removes duplicates as WordItem equality defines them, and sorts by WordItem's natural
     * ordering.
     */
    private ArrayList<WordItem> collectWords() {
        if (Clipboard.getText(AiEngine.getInputBridge().getClipboardSource()) == null) {
            return null;
        }
        ArrayList<WordItem> words = new ArrayList<>();
        for (WordItem.TYPE type : WordItem.TYPE.values()) {
            ArrayList<WordItem> typedWords = wordMap.get(type);
            if (typedWords != null) {
                words.addAll(typedWords);
            }
        }

        ArrayList<WordItem> deduplicatedWords = new ArrayList<>(new LinkedHashSet<>(words));
        if (!CollectionUtils.isEmpty(deduplicatedWords)) {
            Collections.sort(deduplicatedWords);
        }

        return deduplicatedWords;
    }

    /**
     * The clipboard schema must stay first, because the more item's click casts element 0 to
     * SchemaClipboard.
     */
    private ArrayList<SchemaBase> buildSchemas(String id) {
        if (Clipboard.getText(AiEngine.getInputBridge().getClipboardSource()) == null) {
            return new ArrayList<>();
        }
        ArrayList<WordItem> words = collectWords();

        SchemaClipboard clipboard = new SchemaClipboard(id, EditTextInfo.createCurrent(), words);
        ArrayList<SchemaBase> schemas = new ArrayList<>();
        schemas.add(clipboard);
        schemas.add(AiUtility.createSchema("swift_paste"));
        return schemas;
    }

    /**
     * With itemIndex 1 and autoShow true, the key is "1_true".
     */
    final String buildSessionKey() {
        return itemIndex + "_" + autoShow;
    }

    private WordItem getOriginWord() {
        ArrayList<WordItem> list = wordMap.get(WordItem.TYPE.ORIGIN);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * prepare runs once here, before the per-item copies are made, so every copy carries its
     * result along with the same editor info.
     */
    private ReplyAnalyzeRequest createBaseRequest() {
        ReplyAnalyzeRequest request = new ReplyAnalyzeRequest();
        request.setIndex(0);
        request.setEditTextInfo(EditTextInfo.createCurrent());
        request.setSource("clipboard");
        request.prepare();
        return request;
    }

    private void showSchemas(ArrayList<SchemaBase> schemas) {
        AssistUtils.showCards(schemas);
    }

    /**
     * Holds -1 until the bar is first shown; after that it is wall-clock milliseconds.
     */
    private long shownTime = -1;

    private class CheckDismissTask extends AiAsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return AiEngine.getInputBridge().getEditorText();
        }

        @Override
        protected void onPostExecute(String text) {
            super.onPostExecute(text);
            // Hide the bar once the text changed, but not right after it was shown
            if (!TextUtils.equals(text, lastText)) {
                if (SwiftPasteContainer.getInstance().isShowing()
                        && (System.currentTimeMillis() - shownTime) > 1000) {
                    hideDisplay(DisplayData.TYPE.PASTE_BAR);
                    clearWords();
                }
            }
            lastText = text;
        }
    }

    private class OnSwiftPasteShownTask extends AiAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The baseline is read on the single executor, so it is recorded before any later
            // CheckDismissTask reads the editor.
            lastText = AiEngine.getInputBridge().getEditorText();
            return null;
        }
    }
}
