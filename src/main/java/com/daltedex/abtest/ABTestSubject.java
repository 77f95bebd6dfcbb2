package com.daltedex.abtest;

/** The experiments whose events are tracked; the subject name tags each event. */
public enum ABTestSubject {
    store_gemini;

    public String getSubjectName() {
        return name();
    }
}
