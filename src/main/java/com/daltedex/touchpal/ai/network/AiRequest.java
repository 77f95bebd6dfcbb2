package com.daltedex.touchpal.ai.network;

/** A request of the assistant as it is recorded (JSON through gson): the input and where it came from. */
public class AiRequest {
    private InputInfo inputInfo;
    private String sourceId;
    private int session;
    private String locale;

    public AiRequest(String text, String sourceId, int session, String locale) {
        this.inputInfo = new InputInfo(text);
        this.sourceId = sourceId;
        this.session = session;
        this.locale = locale;
    }

    public InputInfo getInputInfo() {
        return inputInfo;
    }

    /** What the user asked. */
    public static class InputInfo {
        private String text;

        public InputInfo(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
